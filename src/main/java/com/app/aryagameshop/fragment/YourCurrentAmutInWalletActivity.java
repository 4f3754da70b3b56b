/*
 * Shows the wallet balance taken from the user profile endpoint and opens the add-money screen.
 * onCreate only binds views and listeners. The profile request runs from onResume, which also
 * follows onCreate, so it fires on first display as well.
 */
package com.app.aryagameshop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.aryagameshop.R;
import com.app.aryagameshop.common.CommonUtility;
import com.app.aryagameshop.new_respo.user_profile.UserProfileResponseModel;
import com.app.aryagameshop.pref.SharedpreferenceUtility;
import com.app.aryagameshop.rest.RetrofitClient;
import com.app.aryagameshop.rest.RetrofitInterface;

import dmax.dialog.SpotsDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The wallet balance, with the way on to adding money. An Activity despite its name.
 */
public class YourCurrentAmutInWalletActivity extends AppCompatActivity {
    ImageView back_icon;
    private TextView tv_current_amount;
    private Button add_balanceId;
    /**
     * Shown while the profile request runs and dismissed in both callbacks.
     */
    private SpotsDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_current_amount_in_wallet);
        progressDialog = new SpotsDialog(this, R.style.Custom);
        back_icon = findViewById(R.id.back_icon);
        tv_current_amount = findViewById(R.id.tv_current_amount);
        add_balanceId = findViewById(R.id.add_balanceId);
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        add_balanceId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(YourCurrentAmutInWalletActivity.this, EnterAmutInWalletActivity.class));
                // Placed right after startActivity, which is where it must be to apply the slide
                // animation to this transition.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a top-up made meanwhile shows.
        apiForGetUserDetails();
    }

    /**
     * Reads the user id on each call instead of caching it, posts it to user_profile and writes
     * wallet_balance into the text view after the rupee sign, so "250.00" becomes "₹ 250.00". No
     * other profile field is used.
     */
    private void apiForGetUserDetails() {
        if (CommonUtility.isNetworkConnected(this)) {
            // Each reply path closes this spinner; the offline branch opens none.
            progressDialog.show();
            String userId = SharedpreferenceUtility.getInstance(this).getString(CommonUtility.USER_ID);
            RetrofitClient.getClient().create(RetrofitInterface.class).getUserDataApiCall(userId).enqueue(new Callback<UserProfileResponseModel>() {
                @Override
                public void onResponse(Call<UserProfileResponseModel> call, Response<UserProfileResponseModel> response) {
                    progressDialog.dismiss();
                    // On a false status or a non-200 reply the text is left alone, so the last
                    // shown balance stays on screen after a failed refresh.
                    if (response.isSuccessful() && response.code() == 200 && response.body().isStatus()) {
                        Log.e("TAG", "onResponse: wallet balance " + response.body().getData().getWalletBalance());
                        // The balance appears exactly as the server sends it, with no number
                        // formatting.
                        tv_current_amount.setText("₹ " + response.body().getData().getWalletBalance());
                    }
                }

                @Override
                public void onFailure(Call<UserProfileResponseModel> call, Throwable t) {
                    progressDialog.dismiss();
                    // Any failure, including a body that cannot be parsed, shows the connection
                    // message.
                    Toast.makeText(YourCurrentAmutInWalletActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
