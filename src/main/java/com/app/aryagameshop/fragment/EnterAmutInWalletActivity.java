/*
 * Lets the user pick or type a top-up amount, choose one of two payment terminals in a popup, and
 * hands the server's payment link to the matching payment screen. onCreate binds the views and
 * fetches the user's terminal transactions once. onClick either fills a preset amount or checks
 * the typed one and opens terminalPopup, whose two icons each call addMoneyApiCall with a fixed
 * terminal string. Both server calls send the user id read from preferences at creation.
 * RetrofitClient delivers callbacks on the main thread, so the dialog, toasts and adapter are
 * touched there directly.
 */
package com.app.aryagameshop.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.aryagameshop.R;
import com.app.aryagameshop.activity.QRPaymentActivity;
import com.app.aryagameshop.activity.WebViewUPIActivity;
import com.app.aryagameshop.adpter.TerminalTransactionAdapter;
import com.app.aryagameshop.common.CommonUtility;
import com.app.aryagameshop.new_respo.add_money.AddMoneyResponse;
import com.app.aryagameshop.pref.SharedpreferenceUtility;
import com.app.aryagameshop.response.TerminalTransaction.TransactionNotificationAPIResponse;
import com.app.aryagameshop.rest.RetrofitClient;
import com.app.aryagameshop.rest.RetrofitInterface;

import dmax.dialog.SpotsDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds money to the wallet: the amount, a payment terminal ("MERCHANTUPI" pays by QR code,
 * "PAYMENTPAGE" on the gateway's page), and the user's terminal transactions below. An Activity
 * despite its name.
 */
public class EnterAmutInWalletActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView back_icon;
    private EditText edt_input_amount;
    private Button btn100, btn500, btn1000, btn1999, btn_add_amount;
    private RecyclerView transaction_recycler;
    /**
     * Spinner shown only around the add-money request; the transaction list loads without one.
     */
    private SpotsDialog progressDialog;
    /**
     * Read once in onCreate; SharedpreferenceUtility gives an empty string when no id is stored,
     * and that value is then sent as user_id in both requests.
     */
    private String strUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_add_amount_in_wallet);
        progressDialog = new SpotsDialog(this, R.style.Custom);
        strUserId = SharedpreferenceUtility.getInstance(this).getString(CommonUtility.USER_ID);
        back_icon = findViewById(R.id.back_icon);
        edt_input_amount = findViewById(R.id.edt_input_amount);
        btn100 = findViewById(R.id.btn100);
        btn500 = findViewById(R.id.btn500);
        btn1000 = findViewById(R.id.btn1000);
        btn1999 = findViewById(R.id.btn1999);
        btn_add_amount = findViewById(R.id.btn_add_amount);
        transaction_recycler = findViewById(R.id.transaction_recycler);
        // The list needs a layout manager before it can lay out rows; the adapter is set later,
        // and only when the transaction call succeeds.
        transaction_recycler.setLayoutManager(new LinearLayoutManager(this));
        // One listener, this Activity, serves the back icon and all five buttons; onClick tells
        // them apart by view id.
        back_icon.setOnClickListener(this);
        btn100.setOnClickListener(this);
        btn500.setOnClickListener(this);
        btn1000.setOnClickListener(this);
        btn1999.setOnClickListener(this);
        btn_add_amount.setOnClickListener(this);
        // Called only here, so the list is not refreshed when the user comes back from a payment
        // screen; it reloads only when the Activity is created again.
        terminalTransactionApiCall();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_icon) {
            finish();
        } else if (id == R.id.btn100) {
            // Preset buttons only fill the field; nothing is sent until the add button is pressed,
            // so the user can still edit the amount.
            edt_input_amount.setText("100");
        } else if (id == R.id.btn500) {
            edt_input_amount.setText("500");
        } else if (id == R.id.btn1000) {
            edt_input_amount.setText("1000");
        } else if (id == R.id.btn1999) {
            edt_input_amount.setText("1999");
        } else if (id == R.id.btn_add_amount) {
            // Trimmed first, so " 500 " is accepted as 500, while "" stops at isEmpty before any
            // parsing and "0" fails the <= 0 test; both show the toast instead of the popup.
            String amount = edt_input_amount.getText().toString().trim();
            // The field takes up to six digits, so the amount always parses.
            if (amount.isEmpty() || Integer.parseInt(amount) <= 0) {
                Toast.makeText(this, "Please enter valid amount", Toast.LENGTH_SHORT).show();
            } else {
                // The trimmed string goes on, not the parsed number, so "0500" reaches the server
                // as "0500".
                terminalPopup(amount);
            }
        }
    }

    /**
     * Builds the terminal choice dialog from popupterminal; each icon dismisses the dialog before
     * starting the request, so the popup is gone when the progress spinner appears.
     */
    private void terminalPopup(String amount) {
        View view = LayoutInflater.from(this).inflate(R.layout.popupterminal, null);
        // alertD is never reassigned, which lets the anonymous listeners below capture it and
        // dismiss it.
        AlertDialog alertD = new AlertDialog.Builder(this).setView(view).create();
        // First icon sends MERCHANTUPI, which leads addMoneyApiCall into its QR branch.
        view.findViewById(R.id.img_wallet_icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertD.dismiss();
                addMoneyApiCall(amount, "MERCHANTUPI");
            }
        });
        // Second icon sends PAYMENTPAGE, which falls through to the web view branch.
        view.findViewById(R.id.img_wallet_icon2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertD.dismiss();
                addMoneyApiCall(amount, "PAYMENTPAGE");
            }
        });
        alertD.show();
    }

    /**
     * Asks the server to open a top-up for the stored user, amount and terminal, then routes on
     * the reply. A false status shows the server's message. A true status starts the screen for
     * the terminal passed in here, not the terminal echoed back in the reply. An unsuccessful or
     * non-200 reply only closes the spinner.
     */
    private void addMoneyApiCall(String amount, String terminal) {
        // Checked before the spinner opens, so an offline tap shows only the toast.
        if (CommonUtility.isNetworkConnected(this)) {
            progressDialog.show();
            RetrofitClient.getClient().create(RetrofitInterface.class).addMoneyApiCall(strUserId, amount, terminal).enqueue(new Callback<AddMoneyResponse>() {
                @Override
                public void onResponse(Call<AddMoneyResponse> call, Response<AddMoneyResponse> response) {
                    // Dismissed first so the spinner closes on every reply, whichever branch
                    // follows.
                    progressDialog.dismiss();
                    // isSuccessful accepts any 2xx code, so the second test narrows it to exactly
                    // 200; a 201 reply is dropped with no message.
                    if (response.isSuccessful() && response.code() == 200) {
                        AddMoneyResponse model = response.body();
                        Log.e("TAG", "onResponse: add money " + model.getMessage());
                        if (!model.isStatus()) {
                            Toast.makeText(EnterAmutInWalletActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                        } else if (terminal.equals("MERCHANTUPI")) {
                            Intent intent = new Intent(EnterAmutInWalletActivity.this, QRPaymentActivity.class);
                            // The QR screen can find these values only under these exact extra
                            // keys.
                            intent.putExtra("final_link", model.getData().getPaymentUrl());
                            intent.putExtra("amount", amount);
                            intent.putExtra("terminal", "MERCHANTUPI");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(EnterAmutInWalletActivity.this, WebViewUPIActivity.class);
                            // The web view screen gets the URL and client transaction id under
                            // PAYMENT_URL and ORDER_STR, but no amount.
                            intent.putExtra("PAYMENT_URL", model.getData().getPaymentUrl());
                            intent.putExtra("ORDER_STR", model.getData().getClientTxnId());
                            startActivity(intent);
                        }
                    }
                }

                @Override
                public void onFailure(Call<AddMoneyResponse> call, Throwable t) {
                    // Network errors and replies that cannot be converted land here, and both show
                    // the same connection message as the offline branch.
                    progressDialog.dismiss();
                    Toast.makeText(EnterAmutInWalletActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the user's terminal transactions into a new TerminalTransactionAdapter. It shows no
     * spinner and no toast, so being offline, a failure or a false status leaves the list without
     * an adapter and tells the user nothing.
     */
    private void terminalTransactionApiCall() {
        if (CommonUtility.isNetworkConnected(this)) {
            RetrofitClient.getClient().create(RetrofitInterface.class).terminalTransactionApiCall(strUserId).enqueue(new Callback<TransactionNotificationAPIResponse>() {
                @Override
                public void onResponse(Call<TransactionNotificationAPIResponse> call, Response<TransactionNotificationAPIResponse> response) {
                    // All three must hold: a 2xx code, exactly 200, and a true status flag in the
                    // body.
                    if (response.isSuccessful() && response.code() == 200 && response.body().getStatus()) {
                        transaction_recycler.setAdapter(new TerminalTransactionAdapter(EnterAmutInWalletActivity.this, response.body().getData()));
                    }
                }

                @Override
                public void onFailure(Call<TransactionNotificationAPIResponse> call, Throwable t) {
                    Log.e("TAG", "onFailure: terminal transactions " + t.getMessage());
                }
            });
        }
    }
}
