/*
 * Checks the email and password fields, posts them to the sign-in endpoint, and on a true status
 * saves four user fields to shared preferences before replacing itself with Dashboard. Other
 * screens read these saved values; for example, TransactionHistory reads "USER_ID". On a false
 * status the server's message, or a default text, is toasted; a non-200 response does nothing
 * visible.
 */
package com.app.aryagameshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.aryagameshop.Dashboard;
import com.app.aryagameshop.R;
import com.app.aryagameshop.common.CommonUtility;
import com.app.aryagameshop.pref.SharedpreferenceUtility;
import com.app.aryagameshop.response.NewLogin.NewLoginAPIResponse;
import com.app.aryagameshop.rest.RetrofitClient;
import com.app.aryagameshop.rest.RetrofitInterface;
import com.google.android.material.textfield.TextInputEditText;

import dmax.dialog.SpotsDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Email and password sign-in; on success the user is stored and Dashboard opens.
 */
public class Sign_in extends AppCompatActivity {
    private SpotsDialog progressDialog;
    private TextInputEditText email_signin_id;
    private TextInputEditText password_signin_id;
    private Button login_button_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        email_signin_id = findViewById(R.id.email_signin_id);
        password_signin_id = findViewById(R.id.password_signin_id);
        login_button_id = findViewById(R.id.login_button_id);
        progressDialog = new SpotsDialog(this, R.style.Custom);

        // Email is checked before password, so with both empty only the email toast appears; no
        // format check is made.
        login_button_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strEmail = email_signin_id.getText().toString().trim();
                // The password is trimmed, so leading or trailing spaces are stripped before
                // sending.
                String strPass = password_signin_id.getText().toString().trim();
                if (strEmail.equals("")) {
                    Toast.makeText(Sign_in.this, "Email Must be fill", Toast.LENGTH_SHORT).show();
                } else if (strPass.equals("")) {
                    Toast.makeText(Sign_in.this, "Password Must be fill", Toast.LENGTH_SHORT).show();
                } else {
                    signInApiCall(strEmail, strPass);
                }
            }
        });
    }

    private void signInApiCall(String email, String password) {
        if (CommonUtility.isNetworkConnected(this)) {
            // The dialog is dismissed in both callbacks, so it never outlives the request.
            progressDialog.show();
            RetrofitClient.getClient().create(RetrofitInterface.class).signInApiCall(email, password).enqueue(new Callback<NewLoginAPIResponse>() {
                @Override
                public void onResponse(Call<NewLoginAPIResponse> call, Response<NewLoginAPIResponse> response) {
                    Log.e("TAG", "response: " + response.code());
                    progressDialog.dismiss();
                    // A non-200 or unsuccessful response dismisses the dialog and shows nothing
                    // else.
                    if (response.isSuccessful() && response.code() == 200) {
                        NewLoginAPIResponse loginResponse = response.body();
                        if (loginResponse.getStatus()) {
                            // Stored under literal keys; TransactionHistory reads "USER_ID"
                            // literally, while other screens read CommonUtility constants, which
                            // find these values only if they name the same strings.
                            SharedpreferenceUtility.getInstance(Sign_in.this).putString("SIGN_SIGN_EMAIL", loginResponse.getData().getEmail());
                            SharedpreferenceUtility.getInstance(Sign_in.this).putString("USER_ID", loginResponse.getData().getId());
                            SharedpreferenceUtility.getInstance(Sign_in.this).putString("SIGN_MOBILE_NO", loginResponse.getData().getMobileNo());
                            SharedpreferenceUtility.getInstance(Sign_in.this).putString("SIGN_NAME", loginResponse.getData().getName());
                            Toast.makeText(Sign_in.this, "Login Successful ", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(Sign_in.this, Dashboard.class));
                            // Finished after Dashboard starts, so back from Dashboard does not
                            // return to the sign-in form.
                            finish();
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            String message = loginResponse.getMessage();
                            // A null message falls back to a fixed text.
                            Toast.makeText(Sign_in.this, message != null ? message : "Invalid email or password", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<NewLoginAPIResponse> call, Throwable t) {
                    // Any transport error shows the connection toast.
                    progressDialog.dismiss();
                    Toast.makeText(Sign_in.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // When offline, the request is never sent.
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
