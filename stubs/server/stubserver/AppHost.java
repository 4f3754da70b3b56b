// The host's part of a run under Robolectric, which stands in for the device: what a device's content
// providers do at start (FirebaseApp, Picasso's context), pointing the app at the stand-in server, and
// letting the main looper deliver what the app waits for.
package stubserver;

import android.content.Context;
import android.os.Looper;

import com.app.aryagameshop.rest.RetrofitClient;
import com.google.firebase.FirebaseApp;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public final class AppHost {
    private AppHost() {
    }

    /** Starts the stand-in server on a free port and points the app at it. */
    public static StubServer start() throws IOException {
        StubServer server = StubServer.start(0);
        RetrofitClient.BASE_URL = server.baseUrl();
        RetrofitClient.SMS_GATEWAY = server.smsUrl();
        Context context = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context);
        }
        Robolectric.setupContentProvider(PicassoProvider.class);
        return server;
    }

    /** Runs the main looper, as a device would, until the condition holds (at most 10 s). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the app");
            }
            // Under Robolectric the main looper runs only when idled here, not on its own as on a
            // device, so replies from network threads wait for this.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's own timers (splash, countdowns, popups) run for the given time. */
    public static void advance(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
