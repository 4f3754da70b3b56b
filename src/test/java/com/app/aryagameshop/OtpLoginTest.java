/*
 * Exercises phone sign-in across two screens, number entry and code verification, against the
 * server that AppHost starts. A valid number makes the server record a text message, and the same
 * code is passed to the verification screen in the "otp" extra. Entering that code registers or
 * logs in the user, writes the session keys and opens the dashboard. Tests set the OTP_SEND
 * preference to "1" before building a screen to start its countdown. AppHost.await waits for
 * background work, and AppHost.advance moves the clock that drives the timers.
 */
package com.app.aryagameshop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.aryagameshop.activity.OTPLoginActivity;
import com.app.aryagameshop.activity.VerifyPhoneActivity;
import com.app.aryagameshop.pref.SharedpreferenceUtility;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OtpLoginTest extends AppTest {
    /**
     * Ten-digit number. The first send reaches the server with a +91 prefix, while the resend in
     * the countdown test reaches it without the prefix.
     */
    private static final String MOB = "9876543210";
    private static SharedpreferenceUtility prefs() {
        return SharedpreferenceUtility.getInstance(RuntimeEnvironment.getApplication());
    }

    private static OTPLoginActivity login() {
        return Robolectric.buildActivity(OTPLoginActivity.class).setup().get();
    }

    /**
     * Builds the verification screen with the expected code and the number as extras, the same
     * extras the number screen sends.
     */
    private static ActivityController<VerifyPhoneActivity> verify(String otp) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VerifyPhoneActivity.class)
                .putExtra("otp", otp).putExtra("mob", MOB);
        return Robolectric.buildActivity(VerifyPhoneActivity.class, i).setup();
    }

    private static void tap(Activity v, String code) {
        ((EditText) v.findViewById(R.id.editTextCode)).setText(code);
        v.findViewById(R.id.buttonSignIn).performClick();
    }

    private static String next(Activity v) {
        // peek waits without using up the intent, so getNextStartedActivity then returns that same
        // intent.
        AppHost.await(() -> shadowOf(v).peekNextStartedActivity() != null);
        return shadowOf(v).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void validNumberGetsCodeAndRightCodeSignsInNewThenExistingUser() {
        OTPLoginActivity a = login();
        ((EditText) a.findViewById(R.id.editTextPhone)).setText(MOB);
        a.findViewById(R.id.buttonContinue).performClick();
        // OTP_SEND turning "1" marks that the send has finished, so the message and the started
        // intent can be read.
        AppHost.await(() -> prefs().getString("OTP_SEND").equals("1"));
        // Each entry in smsSent is a pair of destination number and code.
        String[] sms = server.smsSent().get(0);
        assertEquals("+91" + MOB, sms[0]);
        String code = sms[1];
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(VerifyPhoneActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(code, opened.getStringExtra("otp"));
        // Exactly one activity was started by the continue tap.
        assertNull(shadowOf(a).getNextStartedActivity());

        VerifyPhoneActivity v = Robolectric.buildActivity(VerifyPhoneActivity.class, opened).setup().get();
        tap(v, code);
        assertEquals(Dashboard.class.getName(), next(v));
        // A number the server doesn't know yet is registered as user 1, with its name set to the
        // mobile number.
        assertTrue(ShadowToast.showedToast("Reg Successful "));
        assertEquals(MOB, server.user("1").get("mobile_no").getAsString());
        assertEquals("1", prefs().getString("USER_ID"));
        assertEquals(MOB, prefs().getString("SIGN_MOBILE_NO"));
        assertEquals(MOB, prefs().getString("SIGN_NAME"));
        // The token update toast comes later from background work, so it is awaited rather than
        // asserted at once.
        AppHost.await(() -> ShadowToast.showedToast("Token  updated"));

        // Deleting USER_ID makes the second verification go through login again; the server still
        // has user 1, so this time the toast reports a login and no user 2 is created.
        prefs().DeleteSession("USER_ID");
        v = Robolectric.buildActivity(VerifyPhoneActivity.class, opened).setup().get();
        tap(v, code);
        assertEquals(Dashboard.class.getName(), next(v));
        assertTrue(ShadowToast.showedToast("Login Successful "));
        assertEquals("1", prefs().getString("USER_ID"));
        assertNull(server.user("2"));
    }

    @Test
    public void consentBroadcastWhileStartedFillsTheCode() {
        ActivityController<VerifyPhoneActivity> c = verify("482913");
        VerifyPhoneActivity v = c.get();
        Intent consent = new Intent("consent");
        // A retrieved-SMS broadcast with a SUCCESS status carries a consent intent, which the
        // started screen opens for a result.
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent);
        v.sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult asked = shadowOf(v).getNextStartedActivityForResult();
        assertEquals("consent", asked.intent.getAction());
        // The result's message text contains the six-digit code, which ends up in the code field.
        shadowOf(v).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your code is 482913. Do not share it."));
        assertEquals("482913", ((EditText) v.findViewById(R.id.editTextCode)).getText().toString());

        // After stop, the same broadcast starts nothing, so the receiver only acts while the
        // screen is started.
        c.stop();
        v.sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(v).getNextStartedActivityForResult());
    }

    @Test
    public void countdownHoldsTheButtonsForSixtySecondsThenResendSendsANewCode() {
        prefs().putString("OTP_SEND", "1");
        OTPLoginActivity a = login();
        View cont = a.findViewById(R.id.buttonContinue);
        TextView timer = a.findViewById(R.id.textView);
        AppHost.advance(Duration.ofSeconds(30));
        assertFalse(cont.isEnabled());
        // The pattern accepts 29 or 30 seconds left, so that either rounding of the tick after 30
        // seconds passes.
        assertTrue(timer.getText().toString().matches("00:(29|30)"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.otp_msg).getVisibility());
        // 61 seconds in total are past the 60-second hold, so the button is enabled again and the
        // timer shows zero.
        AppHost.advance(Duration.ofSeconds(31));
        assertTrue(cont.isEnabled());
        assertEquals("00:00", timer.getText().toString());

        prefs().putString("OTP_SEND", "1");
        VerifyPhoneActivity v = verify("111111").get();
        View resend = v.findViewById(R.id.resend_otp);
        // The resend link is still hidden at 59 seconds and visible by 61.
        AppHost.advance(Duration.ofSeconds(59));
        assertEquals(View.GONE, resend.getVisibility());
        AppHost.advance(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, resend.getVisibility());
        // Tapping resend hides the link again and sends a new code to the bare number.
        resend.performClick();
        assertEquals(View.GONE, resend.getVisibility());
        AppHost.await(() -> !server.smsSent().isEmpty());
        String[] sent = server.smsSent().get(0);
        assertEquals(MOB, sent[0]);
        // Retried until a tap shows no toast, because the new code may only be accepted once the
        // resend reply has arrived; each try clears the toasts first.
        AppHost.await(() -> {
            ShadowToast.reset();
            tap(v, sent[1]);
            return ShadowToast.shownToastCount() == 0;
        });
        assertEquals(Dashboard.class.getName(), next(v));
    }

    @Test
    public void shortNumberWrongCodeAndUnsentCodeAreRefused() {
        OTPLoginActivity a = login();
        EditText phone = a.findViewById(R.id.editTextPhone);
        // Nine digits are refused with a field error; the button stays enabled, no screen opens
        // and no message is sent.
        phone.setText("987654321");
        a.findViewById(R.id.buttonContinue).performClick();
        assertEquals("Valid number is required", phone.getError().toString());
        assertTrue(a.findViewById(R.id.buttonContinue).isEnabled());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(server.smsSent().isEmpty());

        VerifyPhoneActivity v = verify("482913").get();
        // A code one digit off gives a toast; a further second shows that no screen opens late and
        // no user is created.
        tap(v, "482914");
        assertEquals("Please enter valid OTP", ShadowToast.getTextOfLatestToast());
        AppHost.advance(Duration.ofSeconds(1));
        assertNull(shadowOf(v).getNextStartedActivity());
        assertNull(server.user("1"));

        // With the server stopped, the send fails: the button comes back enabled with a failure
        // toast and no screen opens.
        server.stop();
        phone.setText(MOB);
        a.findViewById(R.id.buttonContinue).performClick();
        AppHost.await(() -> a.findViewById(R.id.buttonContinue).isEnabled());
        assertEquals("OTP could not be sent. Please try again.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void loginScreenShowsNoticeAndUpdatePopups() {
        // popup_status2, app_update and app_version together make the number screen show two
        // dialogs, a notice and an update prompt.
        server.settings().addProperty("popup_status2", "1");
        server.settings().addProperty("app_update", "1");
        server.settings().addProperty("app_version", "1.2");
        OTPLoginActivity a = login();
        AppHost.await(() -> ShadowDialog.getShownDialogs().size() == 2);
        Dialog notice = null, update = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The notice is the dialog with a msg view, and the other one is taken as the update
            // prompt.
            if (d.findViewById(R.id.msg) != null) notice = d; else update = d;
        }
        String text = ((TextView) notice.findViewById(R.id.msg)).getText().toString();
        assertTrue(text.contains("double diamonds on selected plans."));
        notice.findViewById(R.id.img_close_popup).performClick();
        assertFalse(notice.isShowing());
        // The update button opens the app link from the settings but leaves its dialog showing.
        update.findViewById(R.id.update).performClick();
        assertEquals("https://example.com/app", shadowOf(a).getNextStartedActivity().getDataString());
        assertTrue(update.isShowing());
    }
}
