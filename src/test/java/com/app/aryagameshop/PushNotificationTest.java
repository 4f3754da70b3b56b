/*
 * Robolectric tests of how MyFirebaseMessagingService turns incoming messages into notifications,
 * with no server involved. setUp grants the notification permission, starts the service and keeps
 * the notification manager and its shadow; message builds a RemoteMessage from a Bundle, adding
 * notification keys only when a title is given. One test shows notification messages are posted on
 * "game_channel" and that a newer one replaces the older; the other shows data-only messages post
 * nothing.
 */
package com.app.aryagameshop;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private MyFirebaseMessagingService service;
    private NotificationManager manager;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // The permission is granted up front because Android 13 and later block posting
        // notifications without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = shadowOf(manager);
    }

    private static RemoteMessage message(String title, String body) {
        Bundle bundle = new Bundle();
        // A null title leaves out the notification keys, giving a data-only message that carries
        // just the "offer" entry.
        if (title != null) {
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.title", title);
            bundle.putString("gcm.n.body", body);
        }
        bundle.putString("offer", "diamonds");
        return new RemoteMessage(bundle);
    }

    @Test
    public void notificationMessageIsShownOnTheGameChannelAndANewerOneReplacesIt() {
        service.onMessageReceived(message("Weekend offer", "Double diamonds today"));
        service.onMessageReceived(message("Shop open", "Top up now"));

        List<Notification> shown = notifications.getAllNotifications();
        // Two messages leave one notification, so each post reuses the same id and replaces the
        // last.
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("game_channel", notification.getChannelId());
        // The channel is created under the app's name.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name),
                manager.getNotificationChannel("game_channel").getName());
        assertEquals("Shop open", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Top up now", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.sg_logo1, notification.getSmallIcon().getResId());
    }

    @Test
    public void dataOnlyMessageShowsNothing() {
        service.onMessageReceived(message(null, null));

        assertTrue(notifications.getAllNotifications().isEmpty());
    }
}
