/*
 * Acts as the splash screen: it animates the brand text and logo, asks the server whether an app
 * update is required, and then routes the user. The status reply decides the path. A matching
 * version or no update flag leads to splashWork, which after a delay opens OTP login or the
 * dashboard depending on the saved user id. A differing version shows a blocking update dialog
 * instead. In parallel it fetches the Firebase messaging token into a field that
 * updatefirebaseToken later sends with the user id.
 */
package com.app.aryagameshop;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.app.aryagameshop.activity.OTPLoginActivity;
import com.app.aryagameshop.common.CommonUtility;
import com.app.aryagameshop.new_respo.shop_status.ShopStatusResponseModel;
import com.app.aryagameshop.pref.SharedpreferenceUtility;
import com.app.aryagameshop.response.updateFirebaseToken.UpdateFirebaseToken;
import com.app.aryagameshop.rest.RetrofitClient;
import com.app.aryagameshop.rest.RetrofitInterface;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MainActivity extends AppCompatActivity {
    private TextView brandName;
    private TextView textView;
    private Animation brandNameAnim;
    private TextView brandText_id;
    private Animation logoAnimation;
    private ImageView logo;
    /**
     * Filled from the USER_ID preference in splashWork; an empty value there means no signed-in
     * user.
     */
    String uid = "";
    /**
     * Set only when the Firebase token task succeeds; it is null until then and is read by
     * updatefirebaseToken.
     */
    String token;
    /**
     * Compared with the server's version as plain text, so "1.1" matches only "1.1"; "1.10" or
     * "1.2" counts as a different version.
     */
    String APP_VERSION = "1.1";
    /**
     * Overwritten by the server's update flag on each successful status reply.
     */
    String app_update = "0";
    // Runs the splash delay and the status retries; both are dropped when the splash is destroyed.
    Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // brandName and brandText_id both look up R.id.brandText_id, so they refer to the same
        // view, and both the font and the animation land on it.
        brandName = findViewById(R.id.brandText_id);
        logo = findViewById(R.id.logo_id);

        brandText_id = findViewById(R.id.brandText_id);
        // The font is loaded from the app's assets; if the asset is missing, createFromAsset
        // throws.
        Typeface t = Typeface.createFromAsset(getAssets(), "font/customfont.ttf");
        brandText_id.setTypeface(t);
        /////////////////////////animation//////////////////
        brandNameAnim = AnimationUtils.loadAnimation(this, R.anim.text_move);
        brandName.setAnimation(brandNameAnim);

        logoAnimation = AnimationUtils.loadAnimation(this, R.anim.logo_zoom);
        logo.setAnimation(logoAnimation);

        brandName.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));


        // Navigation depends on this reply; until a 200 response arrives the request is repeated
        // every three seconds.
        updatePopupApi();

        // The token arrives asynchronously and independently of the status request, so it is not
        // fixed whether it completes before or after navigation.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        Log.e("TAG==>", "onComplete: token " + task);
                        Log.e("TAG==>", "onComplete: token token call");
                        if (!task.isSuccessful()) {
                            return;
                        }

                        // Get new FCM registration token
                        token = task.getResult();
                        Log.e("TAG==>", "onComplete: token " + token);
                    }
                });

        // Subscribes this install to the weather messaging topic.
        FirebaseMessaging.getInstance().subscribeToTopic("weather")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        task.isSuccessful();

                    }
                });
    }


    private void updatePopupApi() {
        if (CommonUtility.isNetworkConnected(this)) {


            Retrofit retrofit = RetrofitClient.getClient();
            RetrofitInterface service = retrofit.create(RetrofitInterface.class);
            final Call<ShopStatusResponseModel> call = service.shop_status();
            call.enqueue(new Callback<ShopStatusResponseModel>() {
                @Override
                public void onResponse(Call<ShopStatusResponseModel> call, Response<ShopStatusResponseModel> response) {


                    if (response.isSuccessful() && response.code() == 200) {
                        ShopStatusResponseModel model = response.body();

                        app_update = model.getAppUpdate();
                        String appUpdateUrl = model.getAppUpdateUrl();
                        String appVersion = model.getAppVersion();

                        Log.e("TAG", "onResponse: ==>" + app_update + " " + appUpdateUrl + " " + appVersion);
                        Log.e("TAG", "onResponse: ==**>" + APP_VERSION);
                        Log.e("TAG", "onResponse: ==**>" + appVersion);

                        // Flags "0" and "1" each take exactly one path. With flag "1" and server
                        // version "1.1" the splash continues. With flag "1" and version "1.2" the
                        // update dialog opens and navigation stops there. With flag "0" the splash
                        // continues whatever the version. Any other flag takes no branch, so the
                        // splash neither moves on nor retries.
                        if (app_update.equals("1") && APP_VERSION.equals(appVersion)) {
                            Log.e("TAG", " equl: ==**>" + appVersion);
                            splashWork();
                        } else if (app_update.equals("1") && !APP_VERSION.equals(appVersion)) {
                            Log.e("TAG", "not equl: ==**>" + appVersion);
                            updatePopup(appUpdateUrl);

                        }

                        if (app_update.equals("0")) {
                            splashWork();

                        }


                    } else {
                        // Re-enqueues through updatePopupApi, which checks connectivity again
                        // before making the request.
                        handler.postDelayed(MainActivity.this::updatePopupApi, 3000);
                    }

                }

                @Override
                public void onFailure(Call<ShopStatusResponseModel> call, Throwable t) {
                    // On failure the splash shows a toast and asks again three seconds later.
                    Toast.makeText(MainActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                    handler.postDelayed(MainActivity.this::updatePopupApi, 3000);
                }
            });
        } else {
            Toast.makeText(MainActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            handler.postDelayed(this::updatePopupApi, 3000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Shows the update dialog built from app_update_popup. Back presses and outside taps cannot
     * cancel it, so the user must pick one of its buttons.
     */
    private void updatePopup(String appUpdateUrl) {
        Log.e("TAG", "updatePopup: yy");

        View view = LayoutInflater.from(this).inflate(R.layout.app_update_popup, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();

        Button exit = view.findViewById(R.id.exit);
        Button update = view.findViewById(R.id.update);
        Button how_update = view.findViewById(R.id.how_update);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        // A transparent window background lets the layout's own background show instead of the
        // dialog's default frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before finish so it does not outlive its activity;
                // System.exit then ends the whole process, not just this screen.
                alertDialog.dismiss();
                finish();
                System.exit(0);


            }
        });

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the update address supplied by the server in whichever app handles
                // ACTION_VIEW for it; the dialog is still open on return.
                Uri appUri = Uri.parse(appUpdateUrl);
                Intent mIntent = new Intent(Intent.ACTION_VIEW, appUri);
                startActivity(mIntent);

            }
        });
        how_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a fixed web address about updating, via ACTION_VIEW.
                Uri appUri = Uri.parse("https://youtu.be/D10qvqzrhPM");
                Intent mIntent = new Intent(Intent.ACTION_VIEW, appUri);
                startActivity(mIntent);
            }
        });


    }

    /**
     * Waits CommonUtility.SPLASH_TIME on the shared handler before routing, so onDestroy can
     * cancel the move if the splash closes first.
     */
    public void splashWork() {
        Log.e("TAG", "splashWork: yes");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //  check if user exists
                String uname = SharedpreferenceUtility.getInstance(MainActivity.this).getString("SIGN_SIGN_EMAIL");
                uid = SharedpreferenceUtility.getInstance(MainActivity.this).getString("USER_ID");


                Log.e("TAG", "run: uname " + uname);
                Log.e("TAG", "onResponse: UID---> " + uid);
                // An empty stored user id sends the user to OTP login. Any other value counts as
                // signed in: it refreshes the push token on the server and opens Dashboard. In
                // both cases finish removes the splash from the back stack, and
                // overridePendingTransition sets the slide animation for the switch.
                if (uid.equals("")) {
                    Intent mIntent = new Intent(MainActivity.this, OTPLoginActivity.class);
                    startActivity(mIntent);
                    finish();
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                } else {
                    updatefirebaseToken(uid);
                    Intent mIntent = new Intent(MainActivity.this, Dashboard.class);
                    startActivity(mIntent);
                    finish();
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


                }


            }
        }, CommonUtility.SPLASH_TIME);

    }

    /**
     * Sends the current push token with the user id. Only a 200 reply is examined, and its status
     * flag picks which toast appears. Other replies are dropped without a message, and failures
     * only show a toast.
     */
    private void updatefirebaseToken(String uid) {
        if (CommonUtility.isNetworkConnected(this)) {
            Retrofit retrofit = RetrofitClient.getClient();
            RetrofitInterface service = retrofit.create(RetrofitInterface.class);
            final Call<UpdateFirebaseToken> call = service.updateFirebaseToken(token, uid);
            call.enqueue(new Callback<UpdateFirebaseToken>() {
                @Override
                public void onResponse(Call<UpdateFirebaseToken> call, Response<UpdateFirebaseToken> response) {
                    if (response.isSuccessful() && response.code() == 200) {
                        Log.e("TAG", "onResponse: token " + response.body());
                        if (response.body().getStatus())
                        {
                            Log.e("TAG", "onResponse: Token  updated");
                            Toast.makeText(MainActivity.this, "Token  updated", Toast.LENGTH_SHORT).show();

                        } else {

                            Log.e("TAG", "onResponse: Token not updated");
                            Toast.makeText(MainActivity.this, "Token not updated", Toast.LENGTH_SHORT).show();

                        }

                    }

                }

                @Override
                public void onFailure(Call<UpdateFirebaseToken> call, Throwable t) {
                    Toast.makeText(MainActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(MainActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

}
