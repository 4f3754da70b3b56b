/*
 * Hosts a payment web page in a WebView and turns the page's completion signal into a server-side
 * status check for the order. The page URL and order string come from the launching intent. The
 * page reports back through a JavaScript bridge; its success call queries the transaction status
 * API with the order string and shows the returned details in a popup. Closing that popup opens
 * the Dashboard, while Back returns to the wallet amount screen.
 */
package com.app.aryagameshop.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.aryagameshop.Dashboard;
import com.app.aryagameshop.R;
import com.app.aryagameshop.common.CommonUtility;
import com.app.aryagameshop.fragment.EnterAmutInWalletActivity;
import com.app.aryagameshop.new_respo.UPIStatusCheckAndWalletUpdate.UPIStatusCheckAndWalletUpdate;
import com.app.aryagameshop.rest.RetrofitClient;
import com.app.aryagameshop.rest.RetrofitInterface;

import dmax.dialog.SpotsDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class WebViewUPIActivity extends AppCompatActivity {
    WebView mWebView;
    /**
     * Both values come from the launching intent; ORDER_STR is the only value sent when checking
     * the transaction status.
     */
    String PAYMENT_URL = "";
    String ORDER_STR = "";
    Context context;
    private SpotsDialog spotsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_upiactivity);
        spotsDialog = new SpotsDialog(WebViewUPIActivity.this, R.style.Custom);
        // Remote WebView debugging is turned on only when the app is built debuggable.
        if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        Intent intent = getIntent();
        if (intent != null) {
            PAYMENT_URL = intent.getStringExtra("PAYMENT_URL");
            ORDER_STR = intent.getStringExtra("ORDER_STR");
        }
        Log.e("TAG", "onCreate:===> " + PAYMENT_URL);
        context = this;
        mWebView = findViewById(R.id.payment_webview);

        // The bridge and clients are set up before loadUrl so the loaded page already has the
        // Interface object available to its scripts.
        initWebView();
        mWebView.loadUrl(PAYMENT_URL);
    }

    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new MyClientView());
        // Exposes the @JavascriptInterface methods of WebviewInterface to page scripts under the
        // name Interface.
        mWebView.addJavascriptInterface(new WebviewInterface(), "Interface");
    }

    public class WebviewInterface {
        /**
         * The status argument is only logged; the outcome the user sees comes from the server
         * check that follows.
         */
        @JavascriptInterface
        public void paymentResponse(String status, String data) {
            // where i get the response
            Log.i("TAG", data);
            Log.i("TAG", status);
            // The page's script calls in on the WebView's bridge thread; dialogs and toasts need the main thread.
            runOnUiThread(() -> {
                walletAmtUpdateAndCheckOrderStatus();
                Toast.makeText(context, "Payment has been Done.", Toast.LENGTH_SHORT).show();
            });
        }

        /**
         * Only shows a toast; no status check runs and the page stays open.
         */
        @JavascriptInterface
        public void errorResponse() {

            runOnUiThread(() -> Toast.makeText(context, "Transaction Error.", Toast.LENGTH_SHORT).show());
        }
    }

    private class MyClientView extends WebViewClient {

        /**
         * Keeps every navigation the page makes inside this WebView; returning true after loading
         * tells the WebView the URL was handled here.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Shows the loading dialog, asks the server to check the order's UPI transaction and update
     * the wallet, then shows the returned fields in a popup. Both callbacks dismiss the dialog; a
     * non-200 response closes it without showing anything.
     */
    private void walletAmtUpdateAndCheckOrderStatus() {
        if (CommonUtility.isNetworkConnected(this)) {
            spotsDialog.show();
            Retrofit retrofit = RetrofitClient.getClient();
            RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
            retrofitInterface.update_upi_transaction_statusApiCall(ORDER_STR).enqueue(new Callback<UPIStatusCheckAndWalletUpdate>() {
                @Override
                public void onResponse(Call<UPIStatusCheckAndWalletUpdate> call, Response<UPIStatusCheckAndWalletUpdate> response) {
                    Log.e("TAG", "response: " + response.code());
                    Log.e("TAG", "response: " + response.body());
                    spotsDialog.dismiss();
                    if (response.isSuccessful() && response.code() == 200) {
                        UPIStatusCheckAndWalletUpdate upiStatusCheckAndWalletUpdate = response.body();
                        // All four values are read from result.data of the response body before
                        // the popup is built.
                        String status = upiStatusCheckAndWalletUpdate.getResult().getData().getStatus();
                        String clientTxnId = upiStatusCheckAndWalletUpdate.getResult().getData().getClientTxnId();
                        String pInfo = upiStatusCheckAndWalletUpdate.getResult().getData().getpInfo();
                        String txnAt = upiStatusCheckAndWalletUpdate.getResult().getData().getTxnAt();
                        transactionStatusPopup(status, clientTxnId, pInfo, txnAt);
                    }
                }

                @Override
                public void onFailure(Call<UPIStatusCheckAndWalletUpdate> call, Throwable t) {
                    spotsDialog.dismiss();
                    Toast.makeText(WebViewUPIActivity.this, "Something Went Wrong.", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            spotsDialog.dismiss();
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void transactionStatusPopup(String status, String clientTxnId, String pInfo, String txnAt) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View promptView = inflater.inflate(R.layout.noticepopup, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(promptView);
        AlertDialog alert = builder.create();
        Button close = promptView.findViewById(R.id.img_close_popup);
        ImageView icon = promptView.findViewById(R.id.icon);

        TextView text = promptView.findViewById(R.id.msg);
        // Html.fromHtml turns each <br> into a line break, so the message shows four labelled
        // lines: Txn ID, Txn Date, Pay For and Txn Status.
        text.setText(Html.fromHtml("Txn ID :" + clientTxnId + "<br>Txn Date :" + txnAt + "<br>Pay For :" + pInfo + "<br>Txn Status :" + status + "<br>"));

        // With both cancel paths off, the close button is the only way out of the dialog and so
        // the only route to the Dashboard.
        alert.setCancelable(false);
        alert.setCanceledOnTouchOutside(false);
        // A transparent window background lets the inflated layout's own background show in place
        // of the default dialog frame.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alert.show();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                Intent intent = new Intent(WebViewUPIActivity.this, Dashboard.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                // finish() after starting the Dashboard removes the payment page from the back
                // stack.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity; the wallet screen is then started with CLEAR_TOP, which
        // closes any activities above an existing instance of it.
        super.onBackPressed();

        Intent intent = new Intent(WebViewUPIActivity.this, EnterAmutInWalletActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
