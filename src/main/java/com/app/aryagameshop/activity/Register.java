/*
 * Lets a new user create an account from name, email, mobile number and password fields. onCreate
 * finds the views, sets a custom font on them and wires the buttons, in that order, because fonts
 * and listeners need the views found first. Tapping register validates the trimmed fields and, if
 * they pass, sends them to the server. A successful reply with a true status opens the sign-in
 * screen and closes this one. The sign-up link goes straight to sign-in, and each finish is paired
 * with a slide animation.
 */
package com.app.aryagameshop.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.aryagameshop.R;
import com.app.aryagameshop.common.CommonUtility;
import com.app.aryagameshop.response.RegisterResponse;
import com.app.aryagameshop.rest.RetrofitClient;
import com.app.aryagameshop.rest.RetrofitInterface;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import dmax.dialog.SpotsDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Register extends AppCompatActivity implements View.OnClickListener {
    private SpotsDialog progressDialog;
    private TextInputLayout email;
    private TextInputEditText email_id;
    private TextInputLayout mobile;
    private TextInputEditText mobile_id;
    private TextInputLayout name;
    private TextInputEditText name_id;
    private TextView new_user_signup;
    private TextInputLayout pass;
    private TextInputEditText password_id;
    private Button register_id;
    /**
     * Trimmed copies of the field text, filled by registerCallHere and read by apiCallForRegister,
     * so validation must run before the request is built.
     */
    private String strEmail;
    private String strMobieNo;
    private String strName;
    private String strPass;
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        init();
        setValues();
        setEvent();
    }

    /**
     * The register button goes through this activity's onClick. The sign-up link opens the sign-in
     * screen and closes this one with a slide to the left.
     */
    private void setEvent() {
        this.register_id.setOnClickListener(this);
        this.new_user_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Register.this, Sign_in.class);
                Register.this.startActivity(intent);
                Register.this.finish();
                Register.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    /**
     * Loads font/customfont.ttf from assets for each of the eleven views, creating a new Typeface
     * from the same file on every call.
     */
    private void setValues() {
        this.name_id.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        this.password_id.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        this.email_id.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        this.mobile_id.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        this.register_id.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        this.new_user_signup.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        this.textView.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        this.pass.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        this.mobile.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        this.email.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        this.name.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
    }

    /**
     * Must run before setValues and setEvent, which use every view found here. The progress dialog
     * is created here too, so the network path can show and dismiss it.
     */
    private void init() {
        this.name_id = findViewById(R.id.name_id);
        this.password_id = findViewById(R.id.password_id);
        this.email_id = findViewById(R.id.email_id);
        this.mobile_id = findViewById(R.id.mobile_id);
        this.register_id = findViewById(R.id.register_id);
        this.progressDialog = new SpotsDialog(this, R.style.Custom);
        this.new_user_signup = findViewById(R.id.new_user_signup);
        this.textView = findViewById(R.id.textView);
        this.pass = findViewById(R.id.pass);
        this.mobile = findViewById(R.id.mobile);
        this.email = findViewById(R.id.email);
        this.name = findViewById(R.id.name);
    }

    @Override
    public void onClick(View v) {
        // Only the register button is routed to this handler.
        if (v.getId() == R.id.register_id) {
            registerCallHere();
        }
    }

    private void registerCallHere() {
        // Each field is trimmed, so a value of only spaces counts as empty and spaces around the
        // password are dropped before sending.
        this.strName = this.name_id.getText().toString().trim();
        this.strPass = this.password_id.getText().toString().trim();
        this.strMobieNo = this.mobile_id.getText().toString().trim();
        this.strEmail = this.email_id.getText().toString().trim();
        // Checks run in the order name, email, mobile, password, and only the first failure is
        // shown. For example, an empty email and an empty password report only the email.
        if (this.strName.equals("")) {
            Toast.makeText(this, "Name Must be fill", Toast.LENGTH_SHORT).show();
        } else if (this.strEmail.equals("")) {
            Toast.makeText(this, "Email Must be fill", Toast.LENGTH_SHORT).show();
        } else if (this.strMobieNo.equals("")) {
            Toast.makeText(this, "Mobile No Must be fill", Toast.LENGTH_SHORT).show();
        } else if (this.strPass.equals("")) {
            Toast.makeText(this, "Password Must be fill", Toast.LENGTH_SHORT).show();
        } else if (this.strPass.length() < 6) {
            Toast.makeText(this, "Password Must be greater than 5 charaters", Toast.LENGTH_SHORT).show();
        } else {
            apiCallForRegister();
        }
    }

    private void apiCallForRegister() {
        Log.e("TAG", "apiCallForRegister: ");
        // Without a connection nothing is sent, and the dialog dismissed below was never shown on
        // that path.
        if (CommonUtility.isNetworkConnected(this)) {
            Log.e("TAG", "apiCallForRegister: connection ");
            this.progressDialog.show();
            RetrofitClient.getClient().create(RetrofitInterface.class).userRegisterApiCall(this.strName, this.strEmail, this.strMobieNo, this.strPass).enqueue(new Callback<RegisterResponse>() {
                @Override
                public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                    Log.e("TAG", "response: " + response.code());
                    Log.e("TAG", "response: " + response.body());
                    Register.this.progressDialog.dismiss();
                    // A false status in the body is treated as a duplicate email or mobile number;
                    // any other reply than 200 is reported as an error.
                    if (response.isSuccessful() && response.code() == 200) {
                        // response.body() is read without a null check, so a 200 reply must carry
                        // a body.
                        if (response.body().isStatus()) {
                            Toast.makeText(Register.this, "Register Successful ", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(Register.this.getApplicationContext(), Sign_in.class);
                            Register.this.startActivity(intent);
                            Register.this.finish();
                            Register.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            Toast.makeText(Register.this, "Email or Mobile number already exist.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Register.this, "Something Went Wrong.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<RegisterResponse> call, Throwable t) {
                    // Network errors and replies that cannot be converted both land here and show
                    // the same connection message.
                    Register.this.progressDialog.dismiss();
                    Toast.makeText(Register.this, "Please Check Your Internet Connection..", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        this.progressDialog.dismiss();
        Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
