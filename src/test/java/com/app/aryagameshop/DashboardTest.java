/*
 * Drives the Dashboard activity under Robolectric against the server that AppHost starts, and
 * checks what the dashboard shows and what it launches. setUp registers a user through the
 * Retrofit API and writes the session keys into shared preferences. open() then builds the
 * activity, and settle() waits until every HTTP call has finished and its main-thread callback has
 * run, so assertions see the final screen. To pick a branch, a test edits the server's settings,
 * user record or event list before calling open(). Results are read through view visibility,
 * started intents, toasts and dialogs.
 */
package com.app.aryagameshop;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.app.aryagameshop.activity.AboutAActivity;
import com.app.aryagameshop.activity.PrivacyPolicyActivity;
import com.app.aryagameshop.fragment.PlanFragment;
import com.app.aryagameshop.fragment.YourCurrentAmutInWalletActivity;
import com.app.aryagameshop.pref.SharedpreferenceUtility;
import com.app.aryagameshop.rest.RetrofitClient;
import com.app.aryagameshop.rest.RetrofitInterface;
import com.denzcoskun.imageslider.ImageSlider;
import com.denzcoskun.imageslider.models.SlideModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import okhttp3.OkHttpClient;
import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends AppTest {
    /**
     * Id the server gave the user registered in setUp; tests use it to edit that user's server
     * record before opening the dashboard.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        // The name is kept whole, pipe and suffix included; headerShowsNameEmailAndServerBalance
        // checks that the drawer header shows it unchanged.
        uid = login("Asha Rao|2000-01-05");
    }

    /** Registers a user through the server's API and stores what VerifyPhoneActivity stores on login. */
    static String login(String name) throws Exception {
        // execute() runs synchronously on the test thread, so the user exists on the server before
        // any activity starts. body() is null on a failed reply, and that would make setup throw
        // here.
        var d = RetrofitClient.getClient().create(RetrofitInterface.class)
                .NewUserRegisterApiCall(name, "9876500001", "asha@example.com").execute().body().getData();
        SharedpreferenceUtility p = SharedpreferenceUtility.getInstance(RuntimeEnvironment.getApplication());
        // Tests that need a user the server doesn't know overwrite this key after setUp, as
        // repliesWithAFalseStatusAndNoDataLeaveTheDashboardAsItWas does with 999.
        p.putString("USER_ID", d.getId());
        p.putString("SIGN_NAME", d.getName());
        p.putString("SIGN_SIGN_EMAIL", d.getEmail());
        p.putString("SIGN_MOBILE_NO", d.getMobileNo());
        return d.getId();
    }

    /** Lets every pending server call answer and its callback run. */
    static void settle() {
        // The cast holds because the Retrofit client is built on OkHttp; its dispatcher is where
        // the counts of pending calls can be read.
        OkHttpClient http = (OkHttpClient) RetrofitClient.getClient().callFactory();
        // Runs main-thread work that is already posted, so any calls it starts are enqueued before
        // they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Counts queued calls as well as running ones, because a call waiting behind the
        // dispatcher's limits has not started running yet.
        AppHost.await(() -> http.dispatcher().runningCallsCount() + http.dispatcher().queuedCallsCount() == 0);
        // Retrofit on Android posts its callbacks to the main thread, so a second idle is needed
        // to run the callbacks of the calls that just finished.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dashboard open() {
        // The notification permission is granted before the activity is built, so the dashboard
        // starts with notifications already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // setup() takes the activity through create, start and resume, so its startup requests are
        // already in flight when settle() runs.
        Dashboard d = Robolectric.buildActivity(Dashboard.class).setup().get();
        settle();
        return d;
    }

    /**
     * Returns View.VISIBLE, INVISIBLE or GONE for the dashboard view with that id.
     */
    private static int shown(Dashboard d, int id) {
        return d.findViewById(id).getVisibility();
    }

    /**
     * Runs the drawer item's action as a tap would, without opening the drawer.
     */
    private static void drawer(Dashboard d, int item) {
        ((NavigationView) d.findViewById(R.id.navigation_id)).getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void homeGridShowsMasterCategoriesAndATapOpensTheirPlans() {
        Dashboard d = open();
        GridView grid = d.findViewById(R.id.gridview);
        // The server's category list has two entries, so the grid adapter reports two cells.
        assertEquals(2, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("Free Fire", ((TextView) cell.findViewById(R.id.text1)).getText().toString());
        // Clicking a cell built by getView starts the plan screen; the extras carry that
        // category's id, its uid flag, its image link and the label for the id field.
        cell.performClick();
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(PlanFragment.class.getName(), next.getComponent().getClassName());
        assertEquals("22", next.getStringExtra("Cat_Id"));
        assertEquals("1", next.getStringExtra("UID_Enable"));
        assertEquals("https://example.com/img/ff.png", next.getStringExtra("Img_url"));
        assertEquals("Player ID", next.getStringExtra("uid_EDIT_FIELD"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void sliderShowsEventImagesAndMarqueeComesBackAfterProfile() throws Exception {
        Dashboard d = open();
        // The slides are read from the private imageList field by reflection, so this test depends
        // on that field name inside the library.
        Field f = ImageSlider.class.getDeclaredField("imageList");
        f.setAccessible(true);
        List<SlideModel> slides = (List<SlideModel>) f.get(d.findViewById(R.id.slider));
        assertEquals("https://example.com/img/event1.png", slides.get(0).getImageUrl());
        assertEquals("https://example.com/img/event2.png", slides.get(1).getImageUrl());
        assertEquals("Extra diamonds on every top-up.", ((TextView) d.findViewById(R.id.marqueeText)).getText().toString());
        BottomNavigationView bar = d.findViewById(R.id.nav_id);
        // Switching to the profile tab hides the marquee and the slider card; switching back to
        // home shows both again.
        bar.setSelectedItemId(R.id.profile);
        assertEquals(View.GONE, shown(d, R.id.marqueeText));
        assertEquals(View.GONE, shown(d, R.id.slider_card));
        bar.setSelectedItemId(R.id.home);
        assertEquals(View.VISIBLE, shown(d, R.id.marqueeText));
        assertEquals(View.VISIBLE, shown(d, R.id.slider_card));
    }

    @Test
    public void openShopShowsOpenNoPopupAndWalletIconOpensWallet() {
        Dashboard d = open();
        assertEquals(View.VISIBLE, shown(d, R.id.shop_on_status_id));
        assertEquals(View.GONE, shown(d, R.id.shop_off_status_id));
        // A dialog must exist, or this line would throw on null, but the latest one has no msg
        // view, so the notice popup was not the last dialog shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.msg));
        d.findViewById(R.id.img_wallet_icon).performClick();
        assertEquals(YourCurrentAmutInWalletActivity.class.getName(),
                shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closedShopNoticePopupAndClosedWallet() {
        // Settings values are strings: shop_status "2" closes the shop, popup_status "1" turns on
        // the notice popup and wallet_status "1" closes the wallet.
        server.settings().addProperty("shop_status", "2");
        server.settings().addProperty("popup_status", "1");
        server.settings().addProperty("wallet_status", "1");
        Dashboard d = open();
        assertEquals(View.GONE, shown(d, R.id.shop_on_status_id));
        assertEquals(View.VISIBLE, shown(d, R.id.shop_off_status_id));
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Welcome! Top-ups are delivered within minutes.",
                ((TextView) notice.findViewById(R.id.msg)).getText().toString());
        // The close icon stays invisible until three seconds pass on the clock that
        // AppHost.advance moves, then it becomes visible.
        assertEquals(View.INVISIBLE, notice.findViewById(R.id.closeimg).getVisibility());
        AppHost.advance(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, notice.findViewById(R.id.closeimg).getVisibility());
        notice.findViewById(R.id.closeimg).performClick();
        assertFalse(notice.isShowing());

        // With the wallet closed, tapping the wallet icon shows the closed-shop dialog instead of
        // starting the wallet screen.
        d.findViewById(R.id.img_wallet_icon).performClick();
        AlertDialog closed = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(closed.isShowing());
        assertEquals("The shop is closed now. Please come back later.",
                ((TextView) closed.findViewById(R.id.msg)).getText().toString());
        assertNull(shadowOf(d).getNextStartedActivity());
        closed.findViewById(R.id.img_close_popup).performClick();
        assertFalse(closed.isShowing());
    }

    @Test
    public void headerShowsNameEmailAndServerBalance() {
        // The balance is stored on the server as the string "250"; the dashboard shows it after a
        // rupee sign and a space.
        server.user(uid).addProperty("wallet_balance", "250");
        Dashboard d = open();
        View header = ((NavigationView) d.findViewById(R.id.navigation_id)).getHeaderView(0);
        assertEquals("Asha Rao|2000-01-05", ((TextView) header.findViewById(R.id.dashboard_username_menuheader)).getText().toString());
        assertEquals("asha@example.com", ((TextView) header.findViewById(R.id.dashboard_email_menuheader)).getText().toString());
        assertEquals("₹ 250", ((TextView) d.findViewById(R.id.tv_mrp_id)).getText().toString());
        assertFalse(d.isFinishing());
    }

    @Test
    public void bannedUserIsSentToBannedScreen() {
        // Setting banned to "1" on the server makes the dashboard show a toast, finish itself and
        // start the banned screen.
        server.user(uid).addProperty("banned", "1");
        Dashboard d = open();
        assertEquals("Account Banned!", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isFinishing());
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(BannedActivity.class.getName(), next.getComponent().getClassName());
        // Building the banned screen from the captured intent checks that it can start with that
        // intent.
        Robolectric.buildActivity(BannedActivity.class, next).setup();
    }

    @Test
    public void helpButtonAndContactLinks() {
        Dashboard d = open();
        // The first tap on help shows the contact buttons; the second tap hides all four.
        d.findViewById(R.id.help_id).performClick();
        assertEquals(View.VISIBLE, shown(d, R.id.whatsapp_chat));
        d.findViewById(R.id.help_id).performClick();
        for (int id : new int[]{R.id.whatsapp_chat, R.id.call_chat, R.id.insta_chat, R.id.telegram}) {
            assertEquals(View.GONE, shown(d, id));
        }
        d.findViewById(R.id.whatsapp_chat).performClick();
        // With no package named com.whatsapp installed, the chat button only shows a toast.
        assertEquals("Whatsapp app not installed in your phone", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Once a package with that name is installed, the same tap starts an activity on the chat
        // link with the configured number.
        shadowOf(d.getPackageManager()).installPackage(whatsapp);
        d.findViewById(R.id.whatsapp_chat).performClick();
        assertEquals(Uri.parse("https://wa.me/919876543210"), shadowOf(d).getNextStartedActivity().getData());
        d.findViewById(R.id.call_chat).performClick();
        Intent dial = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:9876543210"), dial.getData());

        // Instagram is installed, Telegram is not: only a browser handles its link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent insta = new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/")).setPackage("com.instagram.android");
        shadowOf(d.getPackageManager()).addResolveInfoForIntent(insta, new ResolveInfo());
        shadowOf(d.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/")), new ResolveInfo());
        d.findViewById(R.id.insta_chat).performClick();
        assertEquals("com.instagram.android", shadowOf(d).getNextStartedActivity().getPackage());
        d.findViewById(R.id.telegram).performClick();
        Intent telegram = shadowOf(d).getNextStartedActivity();
        // The Telegram intent has no package, because only the package-less browser intent was
        // given a resolver.
        assertNull(telegram.getPackage());
        assertEquals(Uri.parse("https://t.me/"), telegram.getData());
        // The dialer intent has no resolver now that checks are on, so the call button falls back
        // to its toast.
        d.findViewById(R.id.call_chat).performClick();
        assertEquals("No dialer app found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactButtonsBeforeTheHelpSettingsArriveOnlyAskForTheNetwork() {
        // Breaking the help_setting route makes that request fail, so the contact details never
        // reach the dashboard.
        server.breakRoute("help_setting");
        Dashboard d = open();
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(d.getPackageManager()).installPackage(whatsapp);
        for (int id : new int[]{R.id.whatsapp_chat, R.id.call_chat, R.id.insta_chat, R.id.telegram}) {
            // The toast is reset for each button, so each assertion reads the toast from that
            // button's click.
            ShadowToast.reset();
            d.findViewById(id).performClick();
            assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        }
        // None of the four buttons started an activity, not even the chat button with its package
        // installed.
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void repliesWithAFalseStatusAndNoDataLeaveTheDashboardAsItWas() {
        // Index 1 is removed before index 0 so that both removals hit existing entries; removing 0
        // first would leave one element, and remove(1) would then throw. The event list ends up
        // empty.
        server.events().remove(1);
        server.events().remove(0);
        // An id the server has no user for, so the balance and ban checks get replies with a false
        // status and no data.
        SharedpreferenceUtility.getInstance(RuntimeEnvironment.getApplication()).putString("USER_ID", "999");
        Dashboard d = open();
        // The balance keeps its starting text of a rupee sign and 0, and the dashboard stays open.
        assertEquals("₹ 0", ((TextView) d.findViewById(R.id.tv_mrp_id)).getText().toString());
        assertFalse(d.isFinishing());
    }

    @Test
    public void drawerShareAboutPrivacyAndBack() {
        Dashboard d = open();
        drawer(d, R.id.share_menu);
        Intent share = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://pixelplaystore.example"));
        // With checks on, the share intent has no resolver, so the share item shows the
        // not-installed toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        drawer(d, R.id.share_menu);
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
        // Checks are turned off again so that the later About and Privacy launches are recorded
        // without needing resolvers.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        drawer(d, R.id.about_menu);
        // Choosing About finishes the dashboard as it starts the About screen.
        assertTrue(d.isFinishing());
        // The About text is the about string resource formatted with the store name.
        AboutAActivity about = Robolectric.buildActivity(AboutAActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        assertEquals(about.getString(R.string.about, "Pixel Play Store"),
                ((TextView) about.findViewById(R.id.describe)).getText().toString());
        drawer(d, R.id.privacy_menu);
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class,
                shadowOf(d).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) privacy.findViewById(R.id.describe)).getText().toString()
                .startsWith("This privacy policy explains how Pixel Play Store"));

        // A fresh dashboard is opened because the first one is already finishing.
        Dashboard home = open();
        home.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit the application?", shadowOf(exit).getMessage().toString());
        assertFalse(home.isFinishing());
        // The dashboard only finishes once the main looper has run after the positive button is
        // tapped.
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void inAppUpdateCheckLeavesDashboardInPlaceWithoutStoreUpdate() {
        Dashboard d = open();
        // Five seconds of clock time are given to the in-app update check; afterwards no activity
        // has started and the dashboard is still open.
        AppHost.advance(Duration.ofSeconds(5));
        assertNull(shadowOf(d).getNextStartedActivity());
        assertFalse(d.isFinishing());
    }
}
