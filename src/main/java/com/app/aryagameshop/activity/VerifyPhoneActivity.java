/*
 * Verifies a phone number by one-time code, then signs the user in, or registers the number first
 * when the login API reports no account. The expected code comes from the launching intent, or
 * from otpCall when a resend succeeds. The sign-in button compares it with the typed text before
 * calling the login API. SMS user consent fills the code field from an incoming message, through a
 * receiver registered in onStart and removed in onStop. An OTP_SEND preference flag drives a
 * 60-second countdown that gates the resend button. After a successful login or registration the
 * user's details are saved, the FCM token is posted and the Dashboard replaces this screen.
 */
package com.app.aryagameshop.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.aryagameshop.Dashboard;
import com.app.aryagameshop.R;
import com.app.aryagameshop.SMSReciver.SmsBroadcastReceiver;
import com.app.aryagameshop.common.CommonUtility;
import com.app.aryagameshop.pref.SharedpreferenceUtility;
import com.app.aryagameshop.response.NewLogin.NewLoginAPIResponse;
import com.app.aryagameshop.response.NewRegister.NewRegisterResponse;
import com.app.aryagameshop.response.updateFirebaseToken.UpdateFirebaseToken;
import com.app.aryagameshop.rest.MySingleton;
import com.app.aryagameshop.rest.RetrofitClient;
import com.app.aryagameshop.rest.RetrofitInterface;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.messaging.FirebaseMessaging;

import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class VerifyPhoneActivity extends AppCompatActivity {

    TextInputEditText editText;
    /**
     * mob and otp come from the launching intent's extras; otp is the code the sign-in button
     * checks against, and otpCall overwrites it once the gateway reports success.
     */
    String mob, otp;
    ProgressBar progressBar;
    AppCompatButton buttonSignIn, resend_otp;
    /**
     * Backed by a HandlerThread started in onCreate; onDestroy quits its looper so that thread
     * does not outlive the activity.
     */
    private Handler handler;
    /**
     * FCM registration token, filled in asynchronously by the callback in onCreate and read by
     * updatefirebaseToken; it stays null until that task succeeds.
     */
    String token;
    /**
     * Copy of the OTP_SEND preference: "1" while a sent code's resend wait is running, and the
     * preference becomes "0" once the countdown finishes.
     */
    String OTP_send_flag;

    /**
     * Request code that ties the consent intent started from the SMS receiver to the matching
     * branch in onActivityResult.
     */
    private static final int REQ_USER_CONSENT = 200;
    SmsBroadcastReceiver smsBroadcastReceiver;
    TextView textView, note;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone);
        // The token fetch runs in the background; a failed task leaves token as it was and is not
        // retried.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                Log.e("TAG==>", "onComplete: token " + task);
                Log.e("TAG==>", "onComplete: token token call");
                if (!task.isSuccessful()) {
                    return;
                }

                // Get new FCM registration token
                token = task.getResult();
                Log.e("TAG==>", "onComplete: token received");
            }
        });

        HandlerThread thread = new HandlerThread("MyNewThread");
        thread.start();
        Looper looper = thread.getLooper();
        handler = new Handler(looper);

        //initializing objects
        progressBar = findViewById(R.id.progressbar);
        editText = findViewById(R.id.editTextCode);
        buttonSignIn = findViewById(R.id.buttonSignIn);
        resend_otp = findViewById(R.id.resend_otp);
        textView = findViewById(R.id.textView);
        note = findViewById(R.id.note);

        // Both extras are needed here: mob is dereferenced just below, and otp is compared with
        // the entered text.
        mob = getIntent().getStringExtra("mob");

        otp = getIntent().getStringExtra("otp");

        Log.e("TAG", "onCreate:mob---> " + mob);
        // For this one fixed number, the expected code is shown on screen in a toast.
        if (mob.equals("9000000000")) {
            Toast.makeText(this, "Test OTP: " + otp, Toast.LENGTH_LONG).show();
        }
        startSmartUserConsent();

        buttonSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //verifying the code entered manually
                sendVerificationCode(otp, mob);
            }
        });

        // Reads the persisted flag; otpCountDown runs the timer only when it holds "1".
        OTP_send_flag = SharedpreferenceUtility.getInstance(VerifyPhoneActivity.this).getString("OTP_SEND");
        Log.e("TAG", "onCreate: OTP_send_flag" + OTP_send_flag);
        otpCountDown();

        // Resend sets the flag in preferences and in the field before restarting the countdown,
        // because otpCountDown reads the field. The new code replaces otp only when the gateway
        // answers Success; until then the earlier code still passes verification.
        resend_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpCall(mob);
                resend_otp.setVisibility(View.GONE);
                note.setVisibility(View.GONE);
                SharedpreferenceUtility.getInstance(VerifyPhoneActivity.this).putString("OTP_SEND", "1");
                OTP_send_flag = "1";
                otpCountDown();
            }
        });
    }

    /**
     * Runs a one-minute countdown that ticks each second when the flag is "1", and otherwise hides
     * the timer text. On finish it writes "0" to the preference, not the field, and shows the
     * resend button and note.
     */
    private void otpCountDown() {
        if (OTP_send_flag.equals("1")) {
            new CountDownTimer(60000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    NumberFormat f = new DecimalFormat("00");
                    // Example: with 45300 ms left, min = 0 and sec = 45, shown as "00:45"; with
                    // exactly 60000 ms left, min = 1 and sec = 0, shown as "01:00".
                    long min = (millisUntilFinished / 60000) % 60;
                    long sec = (millisUntilFinished / 1000) % 60;
                    textView.setText(f.format(min) + ":" + f.format(sec));
                }

                @Override
                public void onFinish() {
                    textView.setText("00:00");
                    SharedpreferenceUtility.getInstance(VerifyPhoneActivity.this).putString("OTP_SEND", "0");
                    resend_otp.setVisibility(View.VISIBLE);
                    note.setVisibility(View.VISIBLE);
                }
            }.start();
        } else {
            textView.setVisibility(View.GONE);
        }

    }

    /**
     * Compares the expected code with the field's text exactly, so extra spaces or a shorter entry
     * fail; only a match starts the login request.
     */
    private void sendVerificationCode(String otpcode, String mobile) {
        if (otpcode.equals(editText.getText().toString())) {
            newLoginApicall(mobile);
        } else {
            Toast.makeText(this, "Please enter valid OTP", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the mobile number to the login API. A true status means an account exists, and its
     * details are stored; a false status falls through to registration. Responses other than a
     * successful 200 give no feedback to the user.
     */
    private void newLoginApicall(String mob) {
        if (CommonUtility.isNetworkConnected(this)) {
            Retrofit retrofit = RetrofitClient.getClient();
            RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
            retrofitInterface.newUserLoginApiCall(mob).enqueue(new Callback<NewLoginAPIResponse>() {
                @Override
                public void onResponse(Call<NewLoginAPIResponse> call, Response<NewLoginAPIResponse> response) {
                    if (response.isSuccessful() && response.code() == 200) {
                        NewLoginAPIResponse loginResponse = response.body();
                        Log.e("TAG", "onResponse:--> " + response.body());

                        if (loginResponse.getStatus()) {
                            // Login and registration write the same four preference keys, so the
                            // stored session has the same keys whichever path created it.
                            SharedpreferenceUtility.getInstance(VerifyPhoneActivity.this).putString("SIGN_SIGN_EMAIL", loginResponse.getData().getEmail().toString());
                            SharedpreferenceUtility.getInstance(VerifyPhoneActivity.this).putString("USER_ID", loginResponse.getData().getId().toString());
                            SharedpreferenceUtility.getInstance(VerifyPhoneActivity.this).putString("SIGN_MOBILE_NO", loginResponse.getData().getMobileNo().toString());
                            SharedpreferenceUtility.getInstance(VerifyPhoneActivity.this).putString("SIGN_NAME", loginResponse.getData().getName().toString());
                            // The token update is fired without waiting; the Dashboard is started
                            // at once, so that call's toast may appear after this screen has
                            // finished.
                            updatefirebaseToken(loginResponse.getData().getId().toString());
                            Toast.makeText(VerifyPhoneActivity.this, "Login Successful ", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), Dashboard.class);
                            startActivity(intent);
                            // finish() removes this screen from the back stack, so Back from the
                            // Dashboard does not return to code entry; the slide animation applies
                            // to that transition.
                            finish();
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            // A false status is treated as an unknown number, so registration is
                            // attempted with the same mobile value.
                            newRegisterApiCall();
                            Toast.makeText(VerifyPhoneActivity.this, "ToDo", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<NewLoginAPIResponse> call, Throwable t) {
                    Toast.makeText(VerifyPhoneActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(VerifyPhoneActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Registers with the mob field as both of the first two arguments and an empty string as the
     * third. On a true status it stores the same session keys as login and moves to the Dashboard;
     * on false it only shows a toast.
     */
    private void newRegisterApiCall() {
        if (CommonUtility.isNetworkConnected(this)) {
            Retrofit retrofit = RetrofitClient.getClient();
            RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
            retrofitInterface.NewUserRegisterApiCall(mob, mob, "").enqueue(new Callback<NewRegisterResponse>() {
                @Override
                public void onResponse(Call<NewRegisterResponse> call, Response<NewRegisterResponse> response) {
                    if (response.isSuccessful() && response.code() == 200) {
                        NewRegisterResponse registerResponse = response.body();
                        Log.e("TAG", "onResponse:--> " + response.body());

                        if (registerResponse.getStatus()) {
                            SharedpreferenceUtility.getInstance(VerifyPhoneActivity.this).putString("SIGN_SIGN_EMAIL", registerResponse.getData().getEmail().toString());
                            SharedpreferenceUtility.getInstance(VerifyPhoneActivity.this).putString("USER_ID", registerResponse.getData().getId().toString());
                            SharedpreferenceUtility.getInstance(VerifyPhoneActivity.this).putString("SIGN_MOBILE_NO", registerResponse.getData().getMobileNo().toString());
                            SharedpreferenceUtility.getInstance(VerifyPhoneActivity.this).putString("SIGN_NAME", registerResponse.getData().getName().toString());
                            updatefirebaseToken(registerResponse.getData().getId().toString());
                            Toast.makeText(VerifyPhoneActivity.this, "Reg Successful ", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), Dashboard.class);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            Toast.makeText(VerifyPhoneActivity.this, " Reg fail", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<NewRegisterResponse> call, Throwable t) {
                    Toast.makeText(VerifyPhoneActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(VerifyPhoneActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the token field together with the server user id; the result is reported only by log
     * and toast, so a failure here does not undo the sign-in.
     */
    private void updatefirebaseToken(String userID) {
        if (CommonUtility.isNetworkConnected(this)) {
            Retrofit retrofit = RetrofitClient.getClient();
            RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
            retrofitInterface.updateFirebaseToken(token, userID).enqueue(new Callback<UpdateFirebaseToken>() {
                @Override
                public void onResponse(Call<UpdateFirebaseToken> call, Response<UpdateFirebaseToken> response) {
                    if (response.isSuccessful() && response.code() == 200) {
                        Log.e("TAG", "onResponse: token " + response.body());
                        if (response.body().getStatus()) {
                            Log.e("TAG", "onResponse: Token  updated");
                            Toast.makeText(VerifyPhoneActivity.this, "Token  updated", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e("TAG", "onResponse: Token not updated");
                            Toast.makeText(VerifyPhoneActivity.this, "Token not updated", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<UpdateFirebaseToken> call, Throwable t) {
                    Toast.makeText(VerifyPhoneActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(VerifyPhoneActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void startSmartUserConsent() {
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        // The null sender argument accepts a consent message from any sender; the retriever's
        // broadcast then reaches the receiver registered in onStart.
        client.startSmsUserConsent(null);
    }

    // Receives the SMS chosen in the user consent dialog
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the consent request, and only when the user allowed the message to be read;
        // a refusal or missing data leaves the field untouched.
        if (requestCode == REQ_USER_CONSENT) {
            if ((resultCode == RESULT_OK) && (data != null)) {
                String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                getOtpFromMessage(message);
            }
        }
    }

    private void getOtpFromMessage(String message) {
        // This will match any 6 digit number in the message
        Pattern pattern = Pattern.compile("(|^)\\d{6}");
        Matcher matcher = pattern.matcher(message);
        if (matcher.find()) {
            // Only fills the field; the user still taps sign in to verify.
            editText.setText(matcher.group(0));
        }
    }

    /**
     * Creates a fresh receiver on each call; its listener turns the retriever's consent intent
     * into a result request, and a failure callback does nothing.
     */
    private void registerBroadcastReceiver() {
        smsBroadcastReceiver = new SmsBroadcastReceiver();

        smsBroadcastReceiver.smsBroadcastReceiverListener = new SmsBroadcastReceiver.SmsBroadcastReceiverListener() {
            @Override
            public void onSuccess(Intent intent) {
                startActivityForResult(intent, REQ_USER_CONSENT);
            }

            @Override
            public void onFailure() {

            }
        };

        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // Registered as exported so broadcasts sent from outside this app's process, such as the
        // SMS retriever's, can be delivered.
        ContextCompat.registerReceiver(this, smsBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_EXPORTED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerBroadcastReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters the receiver created by the matching onStart. The two calls must stay
        // paired, because unregistering a receiver that is not registered throws.
        unregisterReceiver(smsBroadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // quitSafely lets messages already due run, then stops the looper, which ends the
        // HandlerThread started in onCreate.
        handler.getLooper().quitSafely();
    }

    /**
     * Generates a fresh code and asks the SMS gateway to text it to the number, with both values
     * placed in the request path; the reply arrives asynchronously through Volley.
     */
    public void otpCall(String mobile_no) {
        Log.e("TAG", "otpCall: API is calling");
        SecureRandom r = new SecureRandom();
        // nextInt(900000) gives 0..899999, so adding 100000 gives 100000..999999, always six
        // digits, which matches what getOtpFromMessage extracts.
        int int_random = r.nextInt(900000) + 100000;
        String code = String.valueOf(int_random);
        StringRequest smsSend = new StringRequest(Request.Method.POST, RetrofitClient.SMS_GATEWAY + "/API/V1/YOUR_API_KEY/SMS/" + mobile_no + "/" + code, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("TAG", "onResponse: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("Status");
                    // Only a JSON reply whose Status is exactly "Success" swaps in the new code. A
                    // malformed body is caught and printed, and an error response is only logged;
                    // both leave the previous code in effect.
                    if (status.equals("Success")) {
                        otp = code;
                        SharedpreferenceUtility.getInstance(VerifyPhoneActivity.this).putString("OTP_SEND", "1");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", "onErrorResponse: " + error.getMessage());
            }
        });
        // Queued on the shared request queue obtained with the application context, not the
        // activity.
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(smsSend);
    }


}
