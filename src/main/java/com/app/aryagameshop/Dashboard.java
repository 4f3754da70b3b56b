/*
 * Runs the main screen shown after sign-in: a fragment area switched between home and profile, a
 * side drawer, a bottom bar, a wallet shortcut and a pop-out set of help buttons. onCreate reads
 * the stored user id, then starts four independent Retrofit calls (help links, user profile, shop
 * status, event list). Their callbacks run later on the main thread and fill fields and views that
 * the click handlers read afterwards. walletstatus decides what the wallet icon does, and the four
 * help URLs decide whether the help buttons act or only show a toast. Several callbacks also write
 * values to SharedpreferenceUtility, and the drawer's sign-out item clears the session keys that
 * onCreate reads.
 */
package com.app.aryagameshop;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.aryagameshop.activity.AboutAActivity;
import com.app.aryagameshop.activity.HistoryActivity;
import com.app.aryagameshop.activity.OTPLoginActivity;
import com.app.aryagameshop.activity.PrivacyPolicyActivity;
import com.app.aryagameshop.common.CommonUtility;
import com.app.aryagameshop.fragment.ProfileFragment;
import com.app.aryagameshop.fragment.YourCurrentAmutInWalletActivity;
import com.app.aryagameshop.new_respo.helpSetting.HelpSettingResponse;
import com.app.aryagameshop.new_respo.shop_status.ShopStatusResponseModel;
import com.app.aryagameshop.new_respo.user_profile.UserProfileResponseModel;
import com.app.aryagameshop.pref.SharedpreferenceUtility;
import com.app.aryagameshop.response.event.DataItem;
import com.app.aryagameshop.response.event.EventListResponse;
import com.app.aryagameshop.rest.RetrofitClient;
import com.app.aryagameshop.rest.RetrofitInterface;
import com.denzcoskun.imageslider.ImageSlider;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.models.SlideModel;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own drawer-menu listener; navigationDrawer registers it, and
 * onNavigationItemSelected below handles the taps.
 */
public class Dashboard extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private TextView dashboard_username_menuheader,dashboard_email_menuheader;
    private ImageView menuIcon;
    private ImageView dashboard_person_profile_id;
    private BottomNavigationView bnv;
    private TextView tv_mrp_id;
    private TextView shop_status_id;
    /**
     * Tapping it either opens the wallet screen or shows the wallet-off popup, depending on
     * walletstatus.
     */
    View img_wallet_icon;
    /**
     * help_id toggles the others; the other four each launch one external contact route through
     * the URLs in the fields below.
     */
    private FloatingActionButton whatsapp_chat,help_id,call_chat, insta_chat, telegram;
    private List<DataItem> dataItemList;
    /**
     * Checked and requested only on API 33 (TIRAMISU) and later, the first level where this
     * runtime permission exists.
     */
    private static final String POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";
    private static final int REQUEST_CODE_POST_NOTIFICATIONS = 101;
    /**
     * Both are null until getShopStatusApiCall succeeds. wallet_close_msg is the text shown by
     * walletOffPopup.
     */
    String shop_close_msg, wallet_close_msg;
    String strUserId;
    private String strUserName, strEmail, strImg;
    String strMrp;
    /**
     * False means the help buttons are folded. help_id flips it on each tap.
     */
    Boolean visible_flag=false;
    /**
     * All four are set only by the shop-status callback. popupstatus "1" opens NoticePopup, and
     * walletstatus "1" makes the wallet icon show the closed popup.
     */
    String text_popup, url_img_popup, popupstatus, walletstatus;
    TextView shop_on_status_id, shop_off_status_id, marqueeText;
    CardView slider_card;
    /**
     * Registered in checkForInAppUpdate and handed to the update flow so the immediate-update
     * screen can report back.
     */
    private ActivityResultLauncher activityResultLauncher;
    /**
     * These URL fields stay null until helpSettingApiCall succeeds; helpSettingMissing relies on
     * that null.
     */
    String telegram_url, insta_url;
    String phone_uri, whatsapp_url;

    @SuppressLint("NonConstantResourceId")
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Runs first because it calls registerForActivityResult, which the Activity Result API
        // allows only before the activity reaches STARTED; onCreate satisfies that.
        checkForInAppUpdate();

        // The first HomeFragment goes in without a back-stack entry, so it forms the base below
        // anything replaceFragment pushes.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameContainer_id, new HomeFragment())
                .commit();
        drawerLayout = findViewById(R.id.drawerlayout_id);
        navigationView = findViewById(R.id.navigation_id);
        menuIcon = findViewById(R.id.menu_icon_id);
        bnv = findViewById(R.id.nav_id);
        tv_mrp_id = findViewById(R.id.tv_mrp_id);
        shop_status_id = findViewById(R.id.shop_status_id);
        img_wallet_icon = findViewById(R.id.img_wallet_icon);
        whatsapp_chat = findViewById(R.id.whatsapp_chat);
        help_id= findViewById(R.id.help_id);
        call_chat = findViewById(R.id.call_chat);
        insta_chat = findViewById(R.id.insta_chat);
        telegram = findViewById(R.id.telegram);
        shop_on_status_id = findViewById(R.id.shop_on_status_id);
        shop_off_status_id = findViewById(R.id.shop_off_status_id);
        slider_card = findViewById(R.id.slider_card);
        // The drawer header is child 0 of the navigation view; the name, email and profile-image
        // views live inside it, not in the activity layout.
        View header = navigationView.getHeaderView(0);
        dashboard_username_menuheader = header.findViewById(R.id.dashboard_username_menuheader);
        dashboard_person_profile_id = header.findViewById(R.id.dashboard_person_profile_id);
        dashboard_email_menuheader= header.findViewById(R.id.dashboard_email_menuheader);
        // Read before apiForGetUserDetails, which sends this id; a missing key leaves strUserId as
        // whatever the preference helper returns.
        strUserId = SharedpreferenceUtility.getInstance(Dashboard.this).getString("USER_ID");
        Log.e("TAG", "onCreate: user id "+ strUserId);
        // Both calls only enqueue and return at once, so the help URLs and the wallet balance are
        // still unset when onCreate continues.
        helpSettingApiCall();
        apiForGetUserDetails();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(Dashboard.this, POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request permission
                ActivityCompat.requestPermissions(Dashboard.this, new String[]{POST_NOTIFICATIONS}, REQUEST_CODE_POST_NOTIFICATIONS);
            }
        }
        // Starts empty so the field is non-null before the event callback replaces it with the
        // server list.
        dataItemList = new ArrayList<>();
        apiHitForEventList();

        // The event callback writes to marqueeText, but it only runs after onCreate returns, so
        // this assignment is already done by then.
        marqueeText = findViewById(R.id.marqueeText);
        // A TextView scrolls its marquee only while selected, so this starts the scrolling text.
        marqueeText.setSelected(true);
        strUserName =  SharedpreferenceUtility.getInstance(Dashboard.this).getString("SIGN_NAME");
        strEmail =  SharedpreferenceUtility.getInstance(Dashboard.this).getString("SIGN_SIGN_EMAIL");
        Log.e("TAG", "onCreate: str strEmail "+strEmail);
        Log.e("TAG", "onCreate: str strUserName "+strUserName);

        // Either key may be absent after sign-in. The null checks keep the header's layout text
        // instead of writing null into it.
        if (strUserName != null){
            dashboard_username_menuheader.setText(strUserName);
        }
        if (strEmail != null){
            dashboard_email_menuheader.setText(strEmail);
        }
        // walletstatus is null until the shop-status reply arrives, so a tap before then opens the
        // wallet screen as if the wallet were on.
        img_wallet_icon.setOnClickListener(view -> {
            Log.e("TAG", "onClick:walletstatus "+ walletstatus);
            if ("1".equals(walletstatus)) {
                walletOffPopup();
            } else {
                Intent intent = new Intent(Dashboard.this, YourCurrentAmutInWalletActivity.class);
                startActivity(intent);
            }
        });
        navigationDrawer();
        getShopStatusApiCall();
        // This deprecated listener API is why onCreate suppresses deprecation warnings.
        bnv.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                switch (item.getItemId()) {
                    // Home and profile swap fragments in place through replaceFragment, while the
                    // event item leaves this screen for HistoryActivity.
                    case R.id.home:
                        // Showing the slider card and marquee again undoes the profile branch.
                        slider_card.setVisibility(View.VISIBLE);
                        marqueeText.setVisibility(View.VISIBLE);
                        HomeFragment homeFragment = new HomeFragment();
                        replaceFragment(homeFragment);
                        break;

                    case R.id.event:
                        Intent intent = new Intent(Dashboard.this, HistoryActivity.class);
                        startActivity(intent);
                        break;

                    case R.id.profile:
                        // Profile hides the slider card and marquee so the fragment area has the
                        // screen; the home branch shows them again.
                        slider_card.setVisibility(View.GONE);
                        marqueeText.setVisibility(View.GONE);
                        ProfileFragment profileFragment = new ProfileFragment();
                        replaceFragment(profileFragment);
                        break;
                }
                // Returning false tells BottomNavigationView not to mark the tapped item as
                // selected, so the highlight does not follow these taps.
                return false;
            }
        });
        whatsapp_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "onClick: Whatsapp");
                whatsappCall();
            }
        });

        call_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "onClick: Call");
                dialCall();
            }
        });
        telegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "onClick: telegram");
                telegramCall();
            }
        });
        insta_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "onClick: insta");
                instaCall();
            }
        });
        // The first tap shows only the chat button. The next tap hides all four contact buttons
        // and resets visible_flag, so taps alternate between the two states.
        help_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!visible_flag) {
                    whatsapp_chat.setVisibility(View.VISIBLE);
                    visible_flag=true;
                } else {
                    visible_flag=false;
                    whatsapp_chat.setVisibility(View.GONE);
                    call_chat.setVisibility(View.GONE);
                    insta_chat.setVisibility(View.GONE);
                    telegram.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reuses the notice layout to show wallet_close_msg. For 3 seconds the GIF shows; then
     * closeimg replaces it and becomes the second way to close, beside btnClose.
     */
    private void walletOffPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.noticepopup, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        AlertDialog alertD = builder.create();

        Button btnClose = view.findViewById(R.id.img_close_popup);
        TextView msg = view.findViewById(R.id.msg);

        GifImageView  close= view.findViewById(R.id.gifImageView);
        ImageView  closeimg= view.findViewById(R.id.closeimg);
        // The no-argument Handler binds to the calling thread's looper, here the main thread, so
        // the view swap after 3000 ms runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                close.setVisibility(View.INVISIBLE);
                closeimg.setVisibility(View.VISIBLE);
            }
        },3000);

        closeimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertD.dismiss();
            }
        });
        msg.setText(wallet_close_msg);
        // With both flags off, Back and outside touches do nothing. Only closeimg or btnClose can
        // dismiss the dialog.
        alertD.setCancelable(false);
        alertD.setCanceledOnTouchOutside(false);
        // A transparent window background lets the inflated layout's own shape and corners show
        // instead of the default dialog frame.
        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertD.show();

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertD.dismiss();
            }
        });
    }

    // telegram_url, insta_url, phone_uri and whatsapp_url are only set once helpSettingApiCall
    // succeeds. A tap before that, or after that call fails, only shows a toast.
    private boolean helpSettingMissing(String url) {
        if (url == null) {
            Toast.makeText(Dashboard.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
        return url == null;
    }

    /**
     * First targets the messaging app's own package. If no activity there handles the URI, the
     * same URI is opened without a package so any handler, such as a browser, can take it.
     */
    private void telegramCall() {
        if (helpSettingMissing(telegram_url)) {
            return;
        }
        Uri uri = Uri.parse(telegram_url);
        Intent appIntent = new Intent(Intent.ACTION_VIEW, uri);
        appIntent.setPackage("org.telegram.messenger");
        try {
            startActivity(appIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(telegram_url)));
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call,
     * so no call permission is involved.
     */
    private void dialCall() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        if (helpSettingMissing(phone_uri)) {
            return;
        }
        intent.setData(Uri.parse(phone_uri));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(Dashboard.this, "No dialer app found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same two-step launch as telegramCall: first the app's package, then any handler for the URL
     * if that package cannot open it.
     */
    private void instaCall() {
        if (helpSettingMissing(insta_url)) {
            return;
        }
        Uri uri = Uri.parse(insta_url);
        Intent appIntent = new Intent(Intent.ACTION_VIEW, uri);
        appIntent.setPackage("com.instagram.android");
        try {
            startActivity(appIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(insta_url)));
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed, and that path
     * shows the toast. The VIEW intent itself carries no package, so whatever handles whatsapp_url
     * opens it.
     */
    private void whatsappCall() {
        if (helpSettingMissing(whatsapp_url)) {
            return;
        }
        try {
            getApplicationContext().getPackageManager()
                    .getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse(whatsapp_url));
            startActivity(sendIntent);
        }
        catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(getApplicationContext(), "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Fetches server flags for popups, the wallet and the shop. It stores both messages in
     * preferences, may open NoticePopup, and when status is true switches between the on and off
     * shop-status views. Offline, it shows a toast and changes nothing.
     */
    private void getShopStatusApiCall() {
        if (CommonUtility.isNetworkConnected(Dashboard.this)) {
            RetrofitClient.getClient().create(RetrofitInterface.class).shop_status().enqueue(new Callback<ShopStatusResponseModel>() {
                @Override
                public void onResponse(Call<ShopStatusResponseModel> call, Response<ShopStatusResponseModel> response) {
                    // isSuccessful covers every 2xx code, so the extra check narrows this to
                    // exactly 200; a 204 reply, for example, changes nothing.
                    if (response.isSuccessful() && response.code() == 200) {
                        ShopStatusResponseModel shopStatusResponse= response.body();

                        text_popup = shopStatusResponse.getPopupText();
                        url_img_popup = shopStatusResponse.getPopupImage();
                        popupstatus = shopStatusResponse.getPopupStatus();
                        walletstatus = shopStatusResponse.getWalletStatus();
                        wallet_close_msg = shopStatusResponse.getCloseMsg();
                        // The open-message field is stored as the shop-close message under
                        // "SHOP_STATUS_MSG". Its readers get getOpenMsg(), not getCloseMsg().
                        shop_close_msg = shopStatusResponse.getOpenMsg();
                        // These keys let other screens read the latest messages without calling
                        // the server again.
                        SharedpreferenceUtility.getInstance(Dashboard.this).putString("WALLET_STATUS_MSG", wallet_close_msg);
                        SharedpreferenceUtility.getInstance(Dashboard.this).putString("SHOP_STATUS_MSG", shop_close_msg);
                        Log.e("TAG", "onResponse:url_img_popup  "+url_img_popup+ "  "+popupstatus + "  "+ text_popup);
                        // Runs before the shop-status branch, so the popup opens even when status
                        // is false. Each onCreate that gets "1" shows it again.
                        if (popupstatus.equals("1")) {
                            NoticePopup();
                        }
                        if (shopStatusResponse.isStatus()) {
                            // The raw shop status string is saved under "Shop_status" for other
                            // screens.
                            SharedpreferenceUtility.getInstance(Dashboard.this).putString("Shop_status", shopStatusResponse.getShopStatus().toString());
                            // "0" shows the on view and hides the off view; any other value, such
                            // as "1", does the reverse.
                            if (shopStatusResponse.getShopStatus().equalsIgnoreCase("0")) {
                                shop_on_status_id.setVisibility(View.VISIBLE);
                                shop_off_status_id.setVisibility(View.GONE);
                            } else {
                                shop_on_status_id.setVisibility(View.GONE);
                                shop_off_status_id.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                @Override
                public void onFailure(Call<ShopStatusResponseModel> call, Throwable t) {
                    Toast.makeText(Dashboard.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets up the side drawer: it wires item taps back to this activity and makes the menu icon
     * open or close the drawer.
     */
    @SuppressLint("WrongConstant")
    private void navigationDrawer() {
        // Raises the navigation view to the top of its parent's drawing order so it draws, and
        // takes touches, above its sibling views.
        navigationView.bringToFront();
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setCheckedItem(R.id.home);

        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isDrawerVisible is also true while the drawer is still sliding, so a tap
                // mid-animation closes it instead of opening it again.
                if (drawerLayout.isDrawerVisible(GravityCompat.START))
                    drawerLayout.closeDrawer(GravityCompat.START);
                else drawerLayout.openDrawer(GravityCompat.START);
            }
        });
    }
    @SuppressLint("NonConstantResourceId")
    @SuppressWarnings("deprecation")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The history, about, privacy and transaction items each start their screen and then
        // finish this one. Leaving that screen therefore does not return here unless it starts
        // Dashboard itself.
        switch (item.getItemId()) {
            case R.id.history_menu:
                startActivity(new Intent(Dashboard.this, HistoryActivity.class));
                finish();
                // Called right after startActivity and finish so the slide animation applies to
                // this switch instead of the default one.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            // Sign-out removes six session keys, including USER_ID, which onCreate reads.
            // CLEAR_TASK with NEW_TASK then leaves OTPLoginActivity as the only activity in the
            // task.
            case R.id.signout_menu:
                Toast.makeText(this, "Successful Sign Out", Toast.LENGTH_SHORT).show();
                SharedpreferenceUtility.getInstance(Dashboard.this).DeleteSession("SIGN_SIGN_EMAIL");
                SharedpreferenceUtility.getInstance(Dashboard.this).DeleteSession("SIGN_IN_PASS");
                SharedpreferenceUtility.getInstance(Dashboard.this).DeleteSession("USER_ID");
                SharedpreferenceUtility.getInstance(Dashboard.this).DeleteSession("SIGN_MOBILE_NO");
                SharedpreferenceUtility.getInstance(Dashboard.this).DeleteSession("SIGN_NAME");
                SharedpreferenceUtility.getInstance(Dashboard.this).DeleteSession("USER_IMG");
                Intent intent = new Intent(Dashboard.this, OTPLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.share_menu:
                Intent i = new Intent();
                i.setType("image/*");
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                i.setAction(Intent.ACTION_SEND);
                i.setType("text/plain");
                String shareBody =
                        "Hello!\n\n" +
                                "We have launched our online store and if you would like to check our online catalogue, please visit: pixelplaystore.example\n\n" +
                                "Thank you\n" +
                                "Pixel Play Store" + "  " +
                                Uri.parse("https://pixelplaystore.example");
                i.putExtra(Intent.EXTRA_TEXT, shareBody);
                i.setPackage("com.whatsapp");
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.about_menu:
                startActivity(new Intent(Dashboard.this, AboutAActivity.class));
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.privacy_menu:
                startActivity(new Intent(Dashboard.this, PrivacyPolicyActivity.class));
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.transaction_menu:
                startActivity(new Intent(Dashboard.this, TransactionHistory.class));
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
        // The drawer is closed for every item, and returning true marks the tapped item as
        // checked.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }
    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is closed does it ask before
        // exiting, and super is not called on either path.
        if (drawerLayout.isDrawerVisible(GravityCompat.START))
            drawerLayout.closeDrawer(GravityCompat.START);
        else
            showExitConfirmation();
    }

    /**
     * Uses the fragment's class name as its back-stack name. popBackStackImmediate with flag 0
     * pops the entries above the newest entry of that name and keeps it on top, so an existing
     * screen is reused and the new instance is dropped. Example: after home then profile were
     * pushed, tapping home pops the profile entry and shows the saved home entry. The first home
     * tap pushes a new entry, because the initial HomeFragment has none.
     */
    private void replaceFragment(Fragment fragment) {
        String backStateName = fragment.getClass().getName();

        FragmentManager manager = getSupportFragmentManager();
        boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);

        if (!fragmentPopped) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.frameContainer_id, fragment);
            transaction.addToBackStack(backStateName);
            transaction.commit();
        }
    }

    /**
     * Loads the profile for strUserId. On a good reply it shows the wallet balance with a rupee
     * prefix, saves it as "WALLET_AMOUNT", and moves a banned account to BannedActivity. Offline
     * it does nothing, with no toast.
     */
    private void apiForGetUserDetails() {

        if (CommonUtility.isNetworkConnected(getApplicationContext())) {
            RetrofitClient.getClient().create(RetrofitInterface.class).getUserDataApiCall(strUserId).enqueue(new Callback<UserProfileResponseModel>() {
                @Override
                public void onResponse(Call<UserProfileResponseModel> call, Response<UserProfileResponseModel> response) {
                    if (response.isSuccessful() && response.code() == 200) {
                        UserProfileResponseModel userProfileResponseModel = response.body();
                        // A false status carries no data, so the wallet display keeps its value.
                        if (userProfileResponseModel.isStatus()) {
                            Log.e("TAG", "onResponse: model.getData().getWalletBalance()"+ userProfileResponseModel.getData().getWalletBalance());
                            Log.e("TAG", "onResponse: model.getData().getWalletBalance()" + response.body());
                            tv_mrp_id.setText("₹ " + userProfileResponseModel.getData().getWalletBalance().toString());
                            SharedpreferenceUtility.getInstance(getApplicationContext()).putString("WALLET_AMOUNT", userProfileResponseModel.getData().getWalletBalance().toString());
                            // strEmail and strMrp are refreshed here, but the drawer header text
                            // set in onCreate is not rewritten.
                            strEmail = userProfileResponseModel.getData().getEmail();
                            strMrp = userProfileResponseModel.getData().getWalletBalance();
                            // Only the exact string "1" counts as banned; "0" or any other value
                            // keeps the user on this screen.
                            if (userProfileResponseModel.getData().getBanned().equals("1")) {
                                Toast.makeText(Dashboard.this, "Account Banned!", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(Dashboard.this, BannedActivity.class);
                                // CLEAR_TOP removes activities above any existing BannedActivity,
                                // and finish removes this screen, so Back cannot return to the
                                // dashboard.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                            }
                        }
                    }
                }
                @Override
                public void onFailure(Call<UserProfileResponseModel> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Builds the server-driven notice dialog from text_popup and url_img_popup. It has the same
     * 3-second GIF-to-close-icon swap and non-cancelable setup as walletOffPopup, plus an image.
     */
    private void NoticePopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.noticepopup, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        AlertDialog alertD = builder.create();

        Button btnClose = view.findViewById(R.id.img_close_popup);
        ImageView icon = view.findViewById(R.id.icon);
        TextView msg = view.findViewById(R.id.msg);
        GifImageView  close= view.findViewById(R.id.gifImageView);
        ImageView  closeimg= view.findViewById(R.id.closeimg);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                close.setVisibility(View.INVISIBLE);
                closeimg.setVisibility(View.VISIBLE);
            }
        },3000);

        closeimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertD.dismiss();
            }
        });

        if (text_popup!= null) {
            // The text is parsed as HTML, and LinkMovementMethod makes any links in it clickable
            // inside the dialog.
            msg.setText(Html.fromHtml(text_popup));
            msg.setMovementMethod(LinkMovementMethod.getInstance());
        }

        if (url_img_popup != null) {
            String imgUrl = url_img_popup.replace("http:","https:");
            Picasso.get().load(imgUrl).into(icon);
        }
        alertD.setCancelable(false);
        alertD.setCanceledOnTouchOutside(false);
        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertD.show();

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertD.dismiss();
            }
        });
    }

    /**
     * Fetches the four contact URLs read by the help buttons. Any of them may come back null, and
     * helpSettingMissing then treats that button as not ready.
     */
    private void helpSettingApiCall() {
        if (CommonUtility.isNetworkConnected(this)) {
            RetrofitClient.getClient().create(RetrofitInterface.class).helpSettingApi().enqueue(new Callback<HelpSettingResponse>() {
                @Override
                public void onResponse(Call<HelpSettingResponse> call, Response<HelpSettingResponse> response) {
                    if (response.isSuccessful() && response.code() == 200) {
                        HelpSettingResponse helpSettingResponse = response.body();
                        insta_url = helpSettingResponse.getInstagramUrl();
                        phone_uri = helpSettingResponse.getPhoneUrl();
                        telegram_url = helpSettingResponse.getTelegramUrl();
                        whatsapp_url = helpSettingResponse.getWhatsappUrl();
                    }
                }
                @Override
                public void onFailure(Call<HelpSettingResponse> call, Throwable t) {
                    Toast.makeText(Dashboard.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Asks the update service whether a newer build exists and, only if it is available and allows
     * IMMEDIATE mode, starts the full-screen update flow through activityResultLauncher.
     */
    private void checkForInAppUpdate() {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        // This listener runs later on the main thread, after the method returns, so
        // activityResultLauncher below is already assigned when the flow starts.
        appUpdateInfoTask.addOnSuccessListener(result->{
            if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                appUpdateManager.startUpdateFlowForResult(result, activityResultLauncher, AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build());
            }
        });
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        result.getResultCode();
                    }
                });
    }
    /**
     * Loads events into the image slider and the marquee. Offline or failed calls do nothing, so
     * the slider keeps its layout state.
     */
    private void apiHitForEventList() {
        if (CommonUtility.isNetworkConnected(getApplicationContext())) {
            RetrofitClient.getClient().create(RetrofitInterface.class).eventListApiCall().enqueue(new Callback<EventListResponse>() {
                @Override
                public void onResponse(Call<EventListResponse> call, Response<EventListResponse> response) {
                    if (response.isSuccessful() && response.code() == 200) {
                        Log.e("TAG", "onResponse: Event---> "+new Gson().toJson(response.body()) );
                        // getData() may return null; the slider then stays empty, as when offline.
                        dataItemList = response.body().getData();

                        ImageSlider imageSlider = findViewById(R.id.slider);
                        if (dataItemList == null) {
                            return;
                        }
                        Log.e("TAG", "onCreate:dataItemList.size()  "+dataItemList.size());
                        // One slide per event image, with an empty title and FIT scaling; for
                        // example, 3 events give 3 slides that advance every 3000 ms.
                        List<SlideModel> slideModels = new ArrayList<>();
                        for(int i=0; i<dataItemList.size();i++){
                            slideModels.add(new SlideModel(dataItemList.get(i).getImage(),"", ScaleTypes.FIT));
                        }
                        imageSlider.setImageList(slideModels, null);
                        imageSlider.startSliding(3000);
                        imageSlider.setBackgroundColor(Color.TRANSPARENT);
                        // Only the first event's description feeds the marquee; an empty list or a
                        // null description keeps the current marquee text.
                        if (!dataItemList.isEmpty()) {
                            Log.e("TAG", "onResponse: img " + dataItemList.get(0).getImage());
                            if (dataItemList.get(0).getDescription() != null) {
                                marqueeText.setText(dataItemList.get(0).getDescription());
                            }
                        }
                    }
                }
                @Override
                public void onFailure(Call<EventListResponse> call, Throwable t) {

                }
            });
        }
    }
    /**
     * Asks before closing. Yes finishes this activity, while No, Back or a touch outside the
     * dialog only dismisses it, because it is cancelable.
     */
    private void showExitConfirmation() {
        new AlertDialog.Builder(this)
                .setTitle("Exit")
                .setMessage("Are you sure you want to exit the application?")
                .setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }
}
