/*
 * Loads the signed-in user's wallet transactions from the server once, in onCreate, and gives the
 * returned list to TransactionAdapter in a vertical RecyclerView. The user id comes from shared
 * preferences under the literal key "USER_ID", which Sign_in writes on login. A SpotsDialog shows
 * for the length of the request and is dismissed on both the response path and the failure path.
 */
package com.app.aryagameshop;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.aryagameshop.adpter.TransactionAdapter;
import com.app.aryagameshop.common.CommonUtility;
import com.app.aryagameshop.new_respo.transaction.TransactionResponse;
import com.app.aryagameshop.pref.SharedpreferenceUtility;
import com.app.aryagameshop.rest.RetrofitClient;
import com.app.aryagameshop.rest.RetrofitInterface;

import dmax.dialog.SpotsDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's wallet transactions. Opened from the drawer, which finishes Dashboard, so
 * back opens Dashboard again.
 */
public class TransactionHistory extends AppCompatActivity {
    private RecyclerView transaction_recycler;
    private SpotsDialog progressDialog;
    ImageView back_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_history);
        transaction_recycler = findViewById(R.id.transaction_recycler);
        transaction_recycler.setLayoutManager(new LinearLayoutManager(this));
        back_icon = findViewById(R.id.back_icon);
        progressDialog = new SpotsDialog(this, R.style.Custom);
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Runs once per creation, so a recreated screen fetches the list again.
        walletTransactionApiCall(SharedpreferenceUtility.getInstance(this).getString("USER_ID"));
    }

    private void walletTransactionApiCall(String userId) {
        // With no connection no request is sent, and the list stays empty with only a toast.
        if (CommonUtility.isNetworkConnected(this)) {
            progressDialog.show();
            RetrofitClient.getClient().create(RetrofitInterface.class).walletTransactionApiCall(userId).enqueue(new Callback<TransactionResponse>() {
                @Override
                public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "onResponse: wallet transactions " + response.code());
                    // All three checks must pass before an adapter is set; a non-200 code or a
                    // false status leaves the list empty and shows no message.
                    if (response.isSuccessful() && response.code() == 200 && response.body().getStatus()) {
                        transaction_recycler.setAdapter(new TransactionAdapter(TransactionHistory.this, response.body().getData()));
                    }
                }

                @Override
                public void onFailure(Call<TransactionResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(TransactionHistory.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // The back icon also calls this method, so both ways start a new Dashboard and slide this
        // screen out to the right.
        startActivity(new Intent(TransactionHistory.this, Dashboard.class));
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
