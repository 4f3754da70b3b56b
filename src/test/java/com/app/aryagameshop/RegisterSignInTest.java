/*
 * Robolectric tests of registration, sign-in and sign-out against the stub server. fill types
 * values into a list of fields, and toastAfter taps a button and waits for the toast it raises;
 * seed registers a user directly through the Retrofit client so sign-in tests have an account.
 * prefs reads the shared preferences the app stores its session in, and KEYS lists the session
 * keys sign-out must clear. Tests check the order of field checks, the server's refusals and the
 * screen opened next.
 */
package com.app.aryagameshop;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.app.aryagameshop.activity.OTPLoginActivity;
import com.app.aryagameshop.activity.Register;
import com.app.aryagameshop.activity.Sign_in;
import com.app.aryagameshop.pref.SharedpreferenceUtility;
import com.app.aryagameshop.rest.RetrofitClient;
import com.app.aryagameshop.rest.RetrofitInterface;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterSignInTest extends AppTest {
    /**
     * Every session key that sign-out must reset to an empty string.
     */
    private static final String[] KEYS = {"SIGN_SIGN_EMAIL", "SIGN_IN_PASS", "USER_ID", "SIGN_MOBILE_NO", "SIGN_NAME", "USER_IMG"};
    private static SharedpreferenceUtility prefs() {
        return SharedpreferenceUtility.getInstance(RuntimeEnvironment.getApplication());
    }

    private static void fill(Activity a, int[] ids, String... values) {
        // Values are paired with fields by index; each field needs a value, and fewer values than
        // fields throws.
        for (int i = 0; i < ids.length; i++) ((EditText) a.findViewById(ids[i])).setText(values[i]);
    }

    private static final int[] FORM = {R.id.name_id, R.id.email_id, R.id.mobile_id, R.id.password_id};
    private static final int[] SIGN_IN = {R.id.email_signin_id, R.id.password_signin_id};

    private static String toastAfter(Activity a, int button) {
        // Clearing toasts first makes the count below reflect only this click, so a message left
        // from an earlier click cannot end the wait.
        ShadowToast.reset();
        a.findViewById(button).performClick();
        AppHost.await(() -> ShadowToast.shownToastCount() > 0);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void seed() throws Exception {
        // execute is synchronous, so the user is stored before the test goes on; on an empty
        // server it gets id "1", as the first test shows.
        RetrofitClient.getClient().create(RetrofitInterface.class)
                .userRegisterApiCall("Asha", "asha@example.com", "9876543210", "secret1").execute();
    }

    @Test
    public void registerOpensSignInWhichSignsInToDashboard() {
        Register r = Robolectric.buildActivity(Register.class).setup().get();
        fill(r, FORM, "Asha", "asha@example.com", "9876543210", "secret1");
        assertEquals("Register Successful ", toastAfter(r, R.id.register_id));
        Intent next = shadowOf(r).getNextStartedActivity();
        assertEquals(Sign_in.class.getName(), next.getComponent().getClassName());
        // The first registered user gets id "1" on the stub server.
        assertEquals("Asha", server.user("1").get("name").getAsString());

        Sign_in s = Robolectric.buildActivity(Sign_in.class, next).setup().get();
        fill(s, SIGN_IN, "asha@example.com", "secret1");
        assertEquals("Login Successful ", toastAfter(s, R.id.login_button_id));
        assertEquals(Dashboard.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        // A successful sign-in stores the user's id, email, mobile and name in preferences.
        assertEquals("1", prefs().getString("USER_ID"));
        assertEquals("asha@example.com", prefs().getString("SIGN_SIGN_EMAIL"));
        assertEquals("9876543210", prefs().getString("SIGN_MOBILE_NO"));
        assertEquals("Asha", prefs().getString("SIGN_NAME"));
    }

    @Test
    public void registerChecksFieldsInOrderAndRefusesAUsedEmail() throws Exception {
        Register r = Robolectric.buildActivity(Register.class).setup().get();
        String[] full = {"Asha", "asha@example.com", "9876543210", "secret1"};
        String[] messages = {"Name Must be fill", "Email Must be fill", "Mobile No Must be fill", "Password Must be fill"};
        for (int k = 0; k < 4; k++) {
            String[] values = {"", "", "", ""};
            // Pass k fills only the first k fields and blanks the rest; for example k = 2 fills
            // name and email and expects the mobile message, proving the order name, email,
            // mobile, password.
            System.arraycopy(full, 0, values, 0, k);
            fill(r, FORM, values);
            assertEquals(messages[k], toastAfter(r, R.id.register_id));
        }
        fill(r, FORM, "Asha", "asha@example.com", "9876543210", "12345");
        // "12345" has five characters and is refused, so at least six are needed.
        assertEquals("Password Must be greater than 5 charaters", toastAfter(r, R.id.register_id));
        // No attempt refused by a field check reached the server.
        assertNull(server.user("1"));

        seed();
        // Reusing the seeded email with a new mobile number is refused, and no second user is
        // created.
        fill(r, FORM, "Asha", "asha@example.com", "9876500000", "secret1");
        assertEquals("Email or Mobile number already exist.", toastAfter(r, R.id.register_id));
        assertNull(shadowOf(r).getNextStartedActivity());
        assertNull(server.user("2"));
    }

    @Test
    public void signInNeedsBothFieldsAndShowsARefusal() throws Exception {
        seed();
        Sign_in s = Robolectric.buildActivity(Sign_in.class).setup().get();
        assertEquals("Email Must be fill", toastAfter(s, R.id.login_button_id));
        fill(s, SIGN_IN, "asha@example.com", "");
        assertEquals("Password Must be fill", toastAfter(s, R.id.login_button_id));
        fill(s, SIGN_IN, "asha@example.com", "wrong1");
        assertEquals("Invalid email or password", toastAfter(s, R.id.login_button_id));
        assertNull(shadowOf(s).getNextStartedActivity());
        // A key that was never written reads as an empty string.
        assertEquals("", prefs().getString("USER_ID"));
    }

    @Test
    public void signOutClearsTheSessionAndOpensLoginOnAClearedTask() throws Exception {
        seed();
        // Each key gets a non-empty value so that clearing it shows.
        for (String k : KEYS) prefs().putString(k, "1");
        Dashboard d = Robolectric.buildActivity(Dashboard.class).setup().get();
        ((NavigationView) d.findViewById(R.id.navigation_id)).getMenu().performIdentifierAction(R.id.signout_menu, 0);
        assertEquals("Successful Sign Out", ShadowToast.getTextOfLatestToast());
        for (String k : KEYS) assertEquals("", prefs().getString(k));
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(OTPLoginActivity.class.getName(), next.getComponent().getClassName());
        // The flags must be exactly new task and clear task, leaving login as the only screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertEquals(true, d.isFinishing());
    }
}
