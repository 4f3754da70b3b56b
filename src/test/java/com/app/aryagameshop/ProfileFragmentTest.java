/*
 * Robolectric tests of the profile screen reached through the dashboard's bottom navigation, run
 * against the stub server. profile signs a user in with DashboardTest.login, sets that user's
 * is_suspicious flag on the server and only then opens the screen, which reads it on load; the
 * opened dashboard is kept in `d` for field and update to use. The server keeps name and date of
 * birth in one name string, read as "Name|DOB" and written back as "Name | DOB: date". Tests cover
 * what is shown, edit mode, save and restart, the order of field checks, server failures and the
 * verified state.
 */
package com.app.aryagameshop;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.app.aryagameshop.pref.SharedpreferenceUtility;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dmax.dialog.SpotsDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest extends AppTest {
    /**
     * Replaced on every open, so lookups after a reopen hit the new dashboard.
     */
    private Dashboard d;

    /** Signs in a user with this server name and opens the profile from the dashboard's bottom bar. */
    private String profile(String name, String suspicious) throws Exception {
        String uid = DashboardTest.login(name);
        // The flag is set before opening because the profile is fetched when the screen opens.
        server.user(uid).addProperty("is_suspicious", suspicious);
        open();
        return uid;
    }

    private void open() {
        d = DashboardTest.open();
        ((BottomNavigationView) d.findViewById(R.id.nav_id)).setSelectedItemId(R.id.profile);
        // Lets the profile request finish so the fields hold the server's data before any check.
        DashboardTest.settle();
    }

    private EditText field(int id) {
        return d.findViewById(id);
    }

    private String update() {
        d.findViewById(R.id.btn_update).performClick();
        // Returns the latest toast, which is the validation message when a check refuses the save.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void profileShowsServerDataAndAnEditIsSentStoredAndRestartsTheApp() throws Exception {
        // The server name "Asha Rao|2000-01-05" is split at the bar into the name and date of
        // birth fields.
        String uid = profile("Asha Rao|2000-01-05", "0");
        assertEquals("Asha Rao", field(R.id.edt_uname).getText().toString());
        assertEquals("2000-01-05", field(R.id.edit_dob).getText().toString());
        assertEquals("asha@example.com", field(R.id.edt_email).getText().toString());
        assertEquals("9876500001", field(R.id.edt_mobile_no).getText().toString());
        // With flag "0" there is no verified badge, the fields are read-only and the update button
        // is hidden until the edit icon is tapped.
        assertEquals(View.GONE, d.findViewById(R.id.verified).getVisibility());
        assertFalse(field(R.id.edt_uname).isEnabled());
        assertEquals(View.GONE, d.findViewById(R.id.btn_update).getVisibility());

        d.findViewById(R.id.img_edt).performClick();
        assertTrue(field(R.id.edt_uname).isEnabled() && field(R.id.edit_dob).isEnabled());
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_update).getVisibility());
        field(R.id.edt_uname).setText("Asha R");
        field(R.id.edit_dob).setText("2000-02-02");
        field(R.id.edt_mobile_no).setText("9876500002");
        d.findViewById(R.id.btn_update).performClick();
        DashboardTest.settle();

        // The two edited fields are joined back into one server name, here "Asha R | DOB:
        // 2000-02-02".
        assertEquals("Asha R | DOB: 2000-02-02", server.user(uid).get("name").getAsString());
        assertEquals("9876500002", server.user(uid).get("mobile_no").getAsString());
        SharedpreferenceUtility prefs = SharedpreferenceUtility.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("Asha R", prefs.getString("SIGN_NAME"));
        assertEquals("9876500002", prefs.getString("SIGN_MOBILE_NO"));
        assertEquals("Data Update Successfully & App Auto Restart ", ShadowToast.getTextOfLatestToast());
        Intent restart = shadowOf(d).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // After saving, the app restarts at MainActivity with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        open();
        // Reopening reads the written "Name | DOB: date" form back into separate fields, and
        // saving it unchanged writes the same string, so the read and write formats round-trip.
        assertEquals("Asha R", field(R.id.edt_uname).getText().toString());
        assertEquals("2000-02-02", field(R.id.edit_dob).getText().toString());
        d.findViewById(R.id.img_edt).performClick();
        d.findViewById(R.id.btn_update).performClick();
        DashboardTest.settle();
        assertEquals("Asha R | DOB: 2000-02-02", server.user(uid).get("name").getAsString());
    }

    @Test
    public void serverErrorsCloseTheProgressDialog() throws Exception {
        profile("Asha Rao|2000-01-05", "0");
        // With the update route broken, the screen must show an error toast and dismiss the
        // SpotsDialog it opened, not leave it spinning.
        server.breakRoute("update_user");
        d.findViewById(R.id.img_edt).performClick();
        d.findViewById(R.id.btn_update).performClick();
        DashboardTest.settle();
        assertEquals("Something Went Wrong.", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof SpotsDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The same holds when loading the profile itself fails.
        server.breakRoute("user_profile");
        open();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SpotsDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void checksRunInOrderNameEmailMobileDobAndNothingIsSentUntilAllAreFilled() throws Exception {
        String uid = profile("Asha Rao|2000-01-05", "0");
        d.findViewById(R.id.img_edt).performClick();
        for (int id : new int[]{R.id.edt_uname, R.id.edt_email, R.id.edt_mobile_no, R.id.edit_dob}) {
            // Fields holding only spaces count as empty, so the checks trim before testing.
            field(id).setText("  ");
        }
        assertEquals("User Name Must Be Fill", update());
        field(R.id.edt_uname).setText("Ravi");
        assertEquals("Email Must Be Fill", update());
        field(R.id.edt_email).setText("ravi@example.com");
        assertEquals("Mobile No Must Be Fill", update());
        field(R.id.edt_mobile_no).setText("9876500003");
        // Fields are checked in the order name, email, mobile, date of birth, and the first empty
        // one is reported.
        assertEquals("DOB Must Be Fill", update());
        DashboardTest.settle();
        // With the date of birth still blank nothing reached the server, so the stored name is
        // unchanged after settling.
        assertEquals("Asha Rao|2000-01-05", server.user(uid).get("name").getAsString());
    }

    @Test
    public void verifiedUserGetsBadgeAndNoEditAndANameWithMoreThanOneBarShowsNoDob() throws Exception {
        // Flag "2" shows the verified badge and hides the edit icon; a name with two bars shows
        // only its first part and an empty date of birth.
        profile("Asha|2000-01-05|x", "2");
        assertEquals(View.VISIBLE, d.findViewById(R.id.verified).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.img_edt).getVisibility());
        assertEquals("Asha", field(R.id.edt_uname).getText().toString());
        assertEquals("", field(R.id.edit_dob).getText().toString());
    }
}
