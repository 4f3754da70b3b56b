/*
 * Robolectric tests of the splash screen MainActivity against the stub server: once the server
 * replies it waits 3 s and opens login, or the dashboard for a stored user. It can also show an
 * update popup, and after a failed call or with no network it shows a toast and retries until it
 * gets an answer. next waits for the reply to be handled, checks no screen opened early, then
 * moves the clock 3 s; eventually steps the clock a second at a time until a screen opens. Tests
 * change the server's settings to drive each branch.
 */
package com.app.aryagameshop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.app.aryagameshop.activity.OTPLoginActivity;
import com.app.aryagameshop.pref.SharedpreferenceUtility;
import com.app.aryagameshop.rest.RetrofitClient;
import com.app.aryagameshop.rest.RetrofitInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.OkHttpClient;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AppTest {
    private static final String NO_NET = "Please Check Your Internet Connection";
    private static MainActivity splash() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The next screen: none right after the server's reply, the one it chose 3 s later. */
    private static String next(MainActivity a) {
        // Retrofit's call factory is cast to OkHttpClient to read how many calls are still in
        // flight.
        OkHttpClient http = (OkHttpClient) RetrofitClient.getClient().callFactory();
        AppHost.await(() -> http.dispatcher().runningCallsCount() == 0);
        // Running queued main-thread work lets the reply's callback, posted from the network
        // thread, take effect before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(a).peekNextStartedActivity());
        AppHost.advance(Duration.ofSeconds(3));
        assertTrue(a.isFinishing());
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** The next screen, once the splash has asked the server again and had its answer. */
    private static String eventually(MainActivity a) {
        AppHost.await(() -> {
            // The clock is moved inside the wait condition so the splash's retry timers fire while
            // waiting.
            AppHost.advance(Duration.ofSeconds(1));
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void goesOnToLoginAfterThreeSeconds() {
        assertEquals(OTPLoginActivity.class.getName(), next(splash()));
    }

    @Test
    public void storedUserGetsTokenUpdateAndDashboard() throws Exception {
        String id = RetrofitClient.getClient().create(RetrofitInterface.class)
                .NewUserRegisterApiCall("Ravi", "9876543210", "").execute().body().getData().getId();
        SharedpreferenceUtility.getInstance(RuntimeEnvironment.getApplication()).putString("USER_ID", id);
        assertEquals(Dashboard.class.getName(), next(splash()));
        // The token update reports its toast asynchronously, after the dashboard has been chosen.
        AppHost.await(() -> "Token  updated".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void updateFlagGoesOnOnlyForTheSameVersionElseShowsUpdatePopup() {
        server.settings().addProperty("app_version", "1.2");
        // Without the update flag, the version value alone does not stop the splash.
        assertEquals(OTPLoginActivity.class.getName(), next(splash()));
        server.settings().addProperty("app_update", "1");
        server.settings().addProperty("app_version", "1.1");
        // With the flag set, "1.1" lets the splash go on and no popup appears; per the test's name
        // this counts as the app's own version.
        assertEquals(OTPLoginActivity.class.getName(), next(splash()));
        assertNull(ShadowDialog.getLatestDialog());

        server.settings().addProperty("app_version", "1.2");
        // With the flag set and "1.2", the splash shows the update popup instead.
        MainActivity a = splash();
        AppHost.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.findViewById(R.id.exit).isShown());
        popup.findViewById(R.id.update).performClick();
        Intent update = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://example.com/app", update.getDataString());
        popup.findViewById(R.id.how_update).performClick();
        assertEquals("https://youtu.be/D10qvqzrhPM", shadowOf(a).getNextStartedActivity().getDataString());
        // The popup stays up and no screen opens even after 5 s, so the popup halts navigation.
        AppHost.advance(Duration.ofSeconds(5));
        assertTrue(popup.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void failedCallOrNoNetworkShowsToastAndGoesOnOnceTheServerAnswers() throws Exception {
        // With the server down, the call fails and the splash shows the no-network toast and opens
        // nothing.
        server.stop();
        MainActivity a = splash();
        AppHost.await(() -> NO_NET.equals(ShadowToast.getTextOfLatestToast()));
        AppHost.advance(Duration.ofSeconds(5));
        assertNull(shadowOf(a).getNextStartedActivity());
        // A new server is started and assigned to the field, and the splash's retry then reaches
        // it and moves on to login.
        server = AppHost.start();
        assertEquals(OTPLoginActivity.class.getName(), eventually(a));

        ShadowToast.reset();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the toast is checked without waiting, so the splash checks
        // connectivity before making any call.
        shadowOf(cm).setActiveNetworkInfo(null);
        a = splash();
        assertEquals(NO_NET, ShadowToast.getTextOfLatestToast());
        AppHost.advance(Duration.ofSeconds(5));
        assertNull(shadowOf(a).getNextStartedActivity());
        // Restoring the saved network info lets the next retry succeed.
        shadowOf(cm).setActiveNetworkInfo(online);
        assertEquals(OTPLoginActivity.class.getName(), eventually(a));
    }
}
