/*
 * Runs the phone-number login screen: the user enters a country code and number, a six-digit code
 * is generated on the device and sent by a POST to an SMS gateway, and on success the code and
 * number go to VerifyPhoneActivity. On start, two calls to the same shop-status endpoint run: one
 * may show a blocking update dialog, and the other may show a notice dialog. A shared-preference
 * flag "OTP_SEND" links visits to this screen. Success sets it to "1", and a later onCreate then
 * locks the continue button behind a 60-second countdown that resets the flag to "0".
 */
package com.app.aryagameshop.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.aryagameshop.R;
import com.app.aryagameshop.common.CommonUtility;
import com.app.aryagameshop.new_respo.shop_status.ShopStatusResponseModel;
import com.app.aryagameshop.pref.SharedpreferenceUtility;
import com.app.aryagameshop.rest.MySingleton;
import com.app.aryagameshop.rest.RetrofitClient;
import com.app.aryagameshop.rest.RetrofitInterface;
import com.google.android.material.textfield.TextInputEditText;
import com.squareup.picasso.Picasso;

import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class OTPLoginActivity extends AppCompatActivity {

    TextInputEditText editTextCountryCode, editTextPhone;
    AppCompatButton buttonContinue;
    /**
     * Trimmed number without the country code, set by the click handler and read by otpCall's
     * success path to pass as "mob".
     */
    String number;
    TextView textView, otp_msg;
    /**
     * Compared as an exact string with the server's app version, so "1.10" also counts as
     * different and triggers the update dialog.
     */
    String APP_VERSION = "1.1";
    /**
     * Filled by getShopStatusApiCall's response and read by NoticePopup, which only runs after
     * these are set.
     */
    String url_img_popup, text_popup, popupstatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otplogin);

        editTextCountryCode = findViewById(R.id.editTextCountryCode);
        editTextPhone = findViewById(R.id.editTextPhone);
        buttonContinue = findViewById(R.id.buttonContinue);
        textView = findViewById(R.id.textView);
        otp_msg = findViewById(R.id.otp_msg);
        // Both calls are asynchronous, so either dialog may appear in any order while the user is
        // already typing.
        updatePopupApi();
        getShopStatusApiCall();

        String otp_send_flag = SharedpreferenceUtility.getInstance(OTPLoginActivity.this).getString("OTP_SEND");
        Log.e("TAG", "onCreate: OTP_send_flag" + otp_send_flag);
        // A "1" means a code was sent successfully and the wait has not yet run out. The countdown
        // restarts at a full 60 seconds each time the screen is created.
        if (otp_send_flag.equals("1")) {
            CountDownTimer timer = new CountDownTimer(60000, 1000) {

                @Override
                @SuppressLint("DefaultLocale")
                public void onTick(long millisUntilFinished) {
                    NumberFormat f = new DecimalFormat("00");
                    // For example, 45500 ms left gives min 0 and sec 45, shown as "00:45".
                    long min = (millisUntilFinished / 60000) % 60;
                    long sec = (millisUntilFinished / 1000) % 60;
                    textView.setText(f.format(min) + ":" + f.format(sec));
                    // The button is disabled again on every tick, so nothing can re-enable it
                    // until onFinish.
                    buttonContinue.setEnabled(false);
                    otp_msg.setVisibility(View.VISIBLE);
                    buttonContinue.setBackgroundResource(R.drawable.round_btn_desable);
                }

                @Override
                public void onFinish() {
                    textView.setText("00:00");
                    // Clearing the flag here means the next onCreate skips the countdown.
                    SharedpreferenceUtility.getInstance(OTPLoginActivity.this).putString("OTP_SEND", "0");
                    buttonContinue.setBackgroundResource(R.drawable.round_color);
                    buttonContinue.setEnabled(true);
                }
            }.start();

        }else {
            buttonContinue.setEnabled(true);
            // Without a pending wait, the timer text and the message are hidden entirely rather
            // than shown empty.
            textView.setVisibility(View.GONE);
            otp_msg.setVisibility(View.GONE);
        }


        //when user press the continue button
        buttonContinue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button is disabled before validation so repeated taps cannot queue several
                // SMS requests. Each failing path must re-enable it, here for bad input and in
                // otpNotSent for send failures.
                buttonContinue.setEnabled(false);
                buttonContinue.setBackgroundResource(R.drawable.round_btn_desable);
                String countryCode = editTextCountryCode.getText().toString().trim();
                number = editTextPhone.getText().toString().trim();
                //checking if the user has given a valid number
                if (number.isEmpty() || number.length() < 10) {
                    editTextPhone.setError("Valid number is required");
                    editTextPhone.requestFocus();
                    buttonContinue.setEnabled(true);
                    buttonContinue.setBackgroundResource(R.drawable.round_color);
                    return;
                }
                // The country code is simply prefixed with no separator, for example "+91" and
                // "9876543210" give "+919876543210".
                String phoneNumber = countryCode + number;
                otpCall(phoneNumber);
            }
        });
    }

    private void updatePopupApi() {
        // Offline, this is the one start-up call that tells the user. getShopStatusApiCall stays
        // silent.
        if (CommonUtility.isNetworkConnected(OTPLoginActivity.this)) {
            Retrofit retrofit = RetrofitClient.getClient();
            RetrofitInterface service = retrofit.create(RetrofitInterface.class);
            final Call<ShopStatusResponseModel> call = service.shop_status();
            call.enqueue(new Callback<ShopStatusResponseModel>() {
                @Override
                public void onResponse(Call<ShopStatusResponseModel> call, retrofit2.Response<ShopStatusResponseModel> response) {
                    if (response.isSuccessful() && response.code() == 200) {
                        ShopStatusResponseModel body = response.body();
                        String app_update = body.getAppUpdate();
                        String app_update_url = body.getAppUpdateUrl();
                        String app_version = body.getAppVersion();
                        Log.e("TAG---", "onResponse: update ==>"+app_update+" "+app_update_url+" "+app_version );
                        // The dialog needs both conditions: the server must flag an update with
                        // "1" and report a version other than APP_VERSION.
                        if (app_update.equals("1")) {
                            if (!APP_VERSION.equals(app_version)) {
                                updatePopup(app_update_url);
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<ShopStatusResponseModel> call, Throwable t) {
                    Toast.makeText(OTPLoginActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            Toast.makeText(OTPLoginActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();

        }
    }


    public void otpCall(String phoneNumber) {
        Log.e("TAG", "otpCall: API is calling");
        SecureRandom random = new SecureRandom();
        // nextInt(900000) yields 0 to 899999, so adding 100000 gives 100000 to 999999, always six
        // digits with no leading zero.
        int rNumber = random.nextInt(900000) + 100000;
        String otp_code = String.valueOf(rNumber);

        // Both the number and the code travel in the URL path, and the request has no body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, RetrofitClient.SMS_GATEWAY + "/API/V1/YOUR_2FACTOR_API_KEY/SMS/" + phoneNumber + "/" + otp_code,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("TAG", "onResponse: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("Status");

                            // Any other status value, a missing "Status" key or a non-JSON body
                            // (via JSONException) falls through to otpNotSent below.
                            if (status.equals("Success")) {
                                // Setting the flag before leaving makes a return to this screen
                                // start the 60-second lock.
                                SharedpreferenceUtility.getInstance(OTPLoginActivity.this).putString("OTP_SEND", "1");

                                Intent intent = new Intent(OTPLoginActivity.this, VerifyPhoneActivity.class);
                                intent.putExtra("otp", otp_code);
                                // Passes the number without the country code, as typed.
                                intent.putExtra("mob", number);
                                startActivity(intent);
                                // Finishing removes this screen from the back stack, and the
                                // return skips the failure toast.
                                finish();
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        otpNotSent();
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", "onErrorResponse: " + error.getMessage());
                // Network and HTTP errors take the same recovery path as a rejected response.
                otpNotSent();
            }
        });

        // request queue instance
        MySingleton.getInstance(this.getApplicationContext()).addToRequestQueue(stringRequest);
    }


    // The code was not sent: the user is told and can ask again.
    private void otpNotSent() {
        Toast.makeText(OTPLoginActivity.this, "OTP could not be sent. Please try again.", Toast.LENGTH_SHORT).show();
        buttonContinue.setEnabled(true);
        buttonContinue.setBackgroundResource(R.drawable.round_color);
    }

    /**
     * Uses the same shop_status endpoint as updatePopupApi but reads the second set of popup
     * fields. Offline or on failure it does nothing, so no notice is shown.
     */
    private void getShopStatusApiCall() {
        if (CommonUtility.isNetworkConnected(OTPLoginActivity.this)) {
            Retrofit retrofit = RetrofitClient.getClient();
            RetrofitInterface service = retrofit.create(RetrofitInterface.class);
            final Call<ShopStatusResponseModel> call = service.shop_status();
            call.enqueue(new Callback<ShopStatusResponseModel>() {
                @Override
                public void onResponse(Call<ShopStatusResponseModel> call, Response<ShopStatusResponseModel> response) {
                    if (response.isSuccessful() && response.code() == 200) {
                        ShopStatusResponseModel body = response.body();
                        text_popup = body.getPopupText2();
                        url_img_popup = body.getPopupImage2();
                        popupstatus = body.getPopupStatus2();
                        Log.e("TAG", "onResponse:url_img_popup  " + url_img_popup + "  " + popupstatus + "  " + text_popup);

                        // The notice appears only for a status of exactly "1". Text and image
                        // fields are stored even when it is not shown.
                        if (popupstatus.equals("1")) {
                            NoticePopup();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ShopStatusResponseModel> call, Throwable t) {

                }
            });
        }
    }


    //notice popup code
    private void NoticePopup() {
        LayoutInflater inflater = LayoutInflater.from(OTPLoginActivity.this);
        // Passing null as the parent is needed because the view is handed to the dialog, not
        // attached to a layout here.
        View subview = inflater.inflate(R.layout.noticepopup, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(OTPLoginActivity.this);
        builder.setView(subview);
        final AlertDialog alertD = builder.create();

        Button btnClose = subview.findViewById(R.id.img_close_popup);
        ImageView img_popup = subview.findViewById(R.id.icon);
        TextView popup_text_view = subview.findViewById(R.id.msg);

        // A null text or image URL leaves the layout's defaults in place rather than clearing
        // them.
        if (text_popup != null) {
            popup_text_view.setText(text_popup);
        }
        if (url_img_popup != null) {
            // Every "http:" in the string is rewritten, not only a leading scheme, so the image
            // loads over HTTPS.
            String imgUrl = url_img_popup.replace("http:", "https:");
            Picasso.get().load(imgUrl).into(img_popup);
        }
        // With both cancel paths disabled, the close button is the only way to dismiss the notice.
        alertD.setCancelable(false);
        alertD.setCanceledOnTouchOutside(false);
        // The transparent window background lets the popup layout's own shape show instead of the
        // default dialog frame.
        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertD.show();

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertD.dismiss();
            }
        });
    }

    private void updatePopup(String app_update_url) {
        LayoutInflater inflater = LayoutInflater.from(OTPLoginActivity.this);
        View subview = inflater.inflate(R.layout.app_update_popup, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(OTPLoginActivity.this);
        builder.setView(subview);
        final AlertDialog alertD = builder.create();

        Button exite_play_button = subview.findViewById(R.id.exit);
        Button google_play_button = subview.findViewById(R.id.update);
        Button how_to_update = subview.findViewById(R.id.how_update);

        // The update dialog cannot be dismissed by back or outside touches. Only the exit button
        // closes it, and that also ends the app.
        alertD.setCancelable(false);
        alertD.setCanceledOnTouchOutside(false);
        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertD.show();

        exite_play_button.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onClick(View view) {
                alertD.dismiss();
                finish();
                // After finishing the activity, the process is ended outright, so no other screen
                // stays open behind it.
                System.exit(0);
            }
        });

        google_play_button.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onClick(View view) {

                // The dialog stays open while the URL opens in another app, so on return the user
                // still faces the same choice.
                Uri webpage = Uri.parse(app_update_url);
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(intent);

            }
        });

        how_to_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A fixed help video address, opened in whatever app handles the view intent.
                Uri webpage = Uri.parse("https://youtu.be/D10qvqzrhPM");
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(intent);
            }
        });

    }
}
