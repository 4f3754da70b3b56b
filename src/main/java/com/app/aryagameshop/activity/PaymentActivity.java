/*
 * Reads the order details from intent extras, shows them, and on first creation sends them with
 * the signed-in user's id to the place-order endpoint. The response decides which of two images
 * becomes visible: the success image, with order id, server message and a local timestamp, or the
 * sorry image, with the server message. The continue button returns to Dashboard whatever the
 * outcome.
 */
package com.app.aryagameshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.aryagameshop.Dashboard;
import com.app.aryagameshop.R;
import com.app.aryagameshop.common.CommonUtility;
import com.app.aryagameshop.new_respo.order.PlaceOrderResponse;
import com.app.aryagameshop.pref.SharedpreferenceUtility;
import com.app.aryagameshop.rest.RetrofitClient;
import com.app.aryagameshop.rest.RetrofitInterface;

import dmax.dialog.SpotsDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Places the order handed on by OrderTimeUseWalletActivity, paid from the wallet, as soon as the
 * screen opens, and shows the server's outcome.
 */
public class PaymentActivity extends AppCompatActivity {
    private TextView tv_plan_id_show, tv_diamonds_show, tv_player_id_show, tv_username_show, tv_amount_show;
    private TextView tv_sucs, tv_order_id_show, tv_status_show, tv_date_show;
    ImageView sucess, sorry;
    private Button continuebtn_id;
    private SpotsDialog progressDialog;
    private String walletAmt, mobileNo, diamonds, uId, planId, planName, playerName, accountType, accountId, accountPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_payment);
        progressDialog = new SpotsDialog(this, R.style.Custom);
        tv_plan_id_show = findViewById(R.id.tv_plan_id_show);
        tv_diamonds_show = findViewById(R.id.tv_diamonds_show);
        tv_player_id_show = findViewById(R.id.tv_player_id_show);
        tv_username_show = findViewById(R.id.tv_username_show);
        tv_amount_show = findViewById(R.id.tv_amount_show);
        tv_sucs = findViewById(R.id.tv_sucs);
        tv_order_id_show = findViewById(R.id.tv_order_id_show);
        tv_status_show = findViewById(R.id.tv_status_show);
        tv_date_show = findViewById(R.id.tv_date_show);
        sucess = findViewById(R.id.sucess);
        sorry = findViewById(R.id.sorry);
        continuebtn_id = findViewById(R.id.continuebtn_id);

        Intent intent = getIntent();
        // The amount arrives under "Wallet_Amt", not the form's "strPrice", and is both shown and
        // sent as the order amount.
        walletAmt = intent.getStringExtra("Wallet_Amt");
        mobileNo = intent.getStringExtra("strMobileNo");
        diamonds = intent.getStringExtra("strDiamonds");
        uId = intent.getStringExtra("strUID");
        planId = intent.getStringExtra("strPlanId");
        planName = intent.getStringExtra("strPname");
        playerName = intent.getStringExtra("strPlayarNameId");
        accountType = intent.getStringExtra("saccount_type");
        accountId = intent.getStringExtra("account_id");
        accountPass = intent.getStringExtra("account_pass");
        // unique_ID is only logged here; it is not part of the request.
        Log.e("TAG", "onCreate: order " + planId + " unique_ID " + intent.getStringExtra("unique_ID"));

        tv_plan_id_show.setText("Plan : " + planName);
        tv_diamonds_show.setText("Diamonds : " + diamonds);
        tv_player_id_show.setText("Player ID : " + uId);
        tv_username_show.setText("Player Name : " + playerName);
        tv_amount_show.setText("Amount : ₹ " + walletAmt);

        continuebtn_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(PaymentActivity.this, Dashboard.class);
                // With CLEAR_TOP, if a Dashboard is already in the task, the screens above it are
                // closed instead of a new one being stacked on top.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mainIntent);
                // Finishes too, so back from Dashboard does not return to this result screen.
                finish();
            }
        });
        // A recreated screen (e.g. after rotation) must not place the order a second time.
        if (savedInstanceState == null) {
            placeOrder();
        }
    }

    /**
     * Every outcome writes to tv_sucs: the result text, the server's refusal message or the
     * connection message.
     */
    private void placeOrder() {
        if (CommonUtility.isNetworkConnected(this)) {
            progressDialog.show();
            String userId = SharedpreferenceUtility.getInstance(this).getString(CommonUtility.USER_ID);
            // The user id comes from preferences; the other eight arguments are this screen's
            // extras, with the three account values passed on as received.
            RetrofitClient.getClient().create(RetrofitInterface.class).placeOrderApiCall(userId, planId, playerName, uId,
                    mobileNo, accountType, accountId, accountPass, walletAmt).enqueue(new Callback<PlaceOrderResponse>() {
                @Override
                public void onResponse(Call<PlaceOrderResponse> call, Response<PlaceOrderResponse> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "onResponse: place order " + response.code());
                    // A non-200 response sets neither image nor text, leaving only the order
                    // details and a dismissed dialog.
                    if (response.isSuccessful() && response.code() == 200) {
                        PlaceOrderResponse model = response.body();
                        if (model.isStatus()) {
                            sucess.setVisibility(View.VISIBLE);
                            tv_sucs.setText("Order Successful");
                            tv_order_id_show.setText("Order ID : " + model.getData().getOrderId());
                            tv_status_show.setText("Status : " + model.getMessage());
                            // The date is the device's clock when the response arrives, not a
                            // server value, formatted with a fixed US locale so the digits stay
                            // ASCII.
                            tv_date_show.setText("Date : " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                            tv_order_id_show.setVisibility(View.VISIBLE);
                            tv_status_show.setVisibility(View.VISIBLE);
                            tv_date_show.setVisibility(View.VISIBLE);
                        } else {
                            // On a false status, only the sorry image and the server's message
                            // change.
                            sorry.setVisibility(View.VISIBLE);
                            tv_sucs.setText(model.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<PlaceOrderResponse> call, Throwable t) {
                    // Both failure paths write the same text to the headline and to a toast, and
                    // no image is shown.
                    progressDialog.dismiss();
                    tv_sucs.setText("Please Check Your Internet Connection");
                    Toast.makeText(PaymentActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            tv_sucs.setText("Please Check Your Internet Connection");
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
