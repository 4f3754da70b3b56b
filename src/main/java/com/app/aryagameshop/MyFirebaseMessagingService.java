/*
 * Turns each incoming push message that has a notification part into a local notification.
 * onMessageReceived drops data-only messages, takes the title and body, and passes them to
 * getFirebasemsg, which makes sure the channel exists and posts the notification.
 */
package com.app.aryagameshop;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        super.onMessageReceived(message);
        // Data-only messages carry no notification payload
        if (message.getNotification() == null) {
            return;
        }
        // Title or body may be null, and is passed on unchanged.
        String messageTitle = message.getNotification().getTitle();
        String messageContent = message.getNotification().getBody();

        getFirebasemsg(messageTitle,messageContent);
    }

    /**
     * Silences the lint warning about posting a notification without a permission check; nothing
     * here checks it at run time.
     */
    @SuppressLint("MissingPermission")
    public void getFirebasemsg(String messageTitle, String messageContent) {
        // On Android 8 and later nothing is shown unless the channel "game_channel" exists, so it is
        // created (once; later calls change nothing) before the notification is posted.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "game_channel")
                .setSmallIcon(R.drawable.sg_logo1)
                .setContentTitle(messageTitle)
                .setContentText(messageContent)
                .setAutoCancel(true);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.createNotificationChannel(new NotificationChannelCompat.Builder("game_channel",
                NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(getString(R.string.app_name)).build());
        // The fixed id 101 makes each new message replace the one already shown instead of adding
        // another.
        notificationManager.notify(101, builder.build());
    }
}
