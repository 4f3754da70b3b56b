/*
 * Shows a payment QR code built from a link passed in the starting intent, along with the amount
 * and a terminal logo, and gives the user five minutes to pay. onCreate reads the extras,
 * URL-decodes the link, encodes it as a 400 by 400 QR bitmap, and starts a countdown. The
 * countdown rewrites a message each second and opens the dashboard when it ends. The close button
 * leaves the page and opens the wallet amount screen, and onDestroy cancels the countdown so it
 * cannot fire after the page is gone. A yes/no dialog reports the user's answer about the payment
 * to the server as "1" or "0" and returns to the wallet screen after a 200 reply.
 */
package com.app.aryagameshop.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.app.aryagameshop.Dashboard;
import com.app.aryagameshop.R;
import com.app.aryagameshop.common.CommonUtility;
import com.app.aryagameshop.fragment.EnterAmutInWalletActivity;
import com.app.aryagameshop.pref.SharedpreferenceUtility;
import com.app.aryagameshop.response.TerminalTransaction.TransactionNotificationAPIResponse;
import com.app.aryagameshop.rest.RetrofitClient;
import com.app.aryagameshop.rest.RetrofitInterface;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import dmax.dialog.SpotsDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QRPaymentActivity extends AppCompatActivity {

    /**
     * Link to encode in the QR code; it arrives URL-encoded in the "final_link" extra and is
     * replaced by its decoded form in onCreate.
     */
    String final_link = "";
    String amount = "";
    String strUserId;
    TextView amount_tv;
    TextView countdown;
    String get_url = "";
    CardView anyupi_id;
    CardView paytm_id;
    RelativeLayout payment_mode;
    private SpotsDialog progressDialog;
    /**
     * Selects the logo: "MERCHANTUPI" shows the first terminal logo, and any other value shows the
     * second.
     */
    String terminal = "";
    ImageView terminal_IV;
    String amt = "";
    Button close;
    ImageView idIVQrcode;
    /**
     * Kept in a field so onDestroy can cancel the countdown started in onCreate.
     */
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrpayment);
        Intent intent = getIntent();
        this.final_link = intent.getStringExtra("final_link");
        this.amount = intent.getStringExtra("amount");
        this.terminal = intent.getStringExtra("terminal");
        this.strUserId = SharedpreferenceUtility.getInstance(this).getString("USER_ID");
        this.progressDialog = new SpotsDialog(this, R.style.Custom);
        this.idIVQrcode = findViewById(R.id.idIVQrcode);
        this.anyupi_id = findViewById(R.id.anyupi_id);
        this.paytm_id = findViewById(R.id.paytm_id);
        this.countdown = findViewById(R.id.countdown);
        this.payment_mode = findViewById(R.id.payment_mode);
        this.amount_tv = findViewById(R.id.amount_tv);
        this.close = findViewById(R.id.close);
        this.terminal_IV = findViewById(R.id.terminal_IV);
        // The amount extra is shown exactly as received, with only a rupee sign in front and no
        // number formatting.
        this.amount_tv.setText("₹" + this.amount);
        try {
            // Decoding turns percent escapes back into plain characters so the QR code carries the
            // readable link. If the charset were rejected, the still-encoded link would be drawn
            // instead.
            this.final_link = URLDecoder.decode(this.final_link, "UTF-8");
            Log.e("DecodedURL", this.final_link);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            // Encodes the link as a 400 by 400 pixel QR code; on a WriterException the image view
            // is left without a bitmap.
            Bitmap bitmap = new BarcodeEncoder().encodeBitmap(this.final_link, BarcodeFormat.QR_CODE, 400, 400);
            this.idIVQrcode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // The "terminal" extra must be present, since equals is called on it directly.
        if (this.terminal.equals("MERCHANTUPI")) {
            this.terminal_IV.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.terminal1_logo));
        } else {
            this.terminal_IV.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.terminal2_logo));
        }
        this.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing this page first lets onDestroy cancel the countdown, so the wallet
                // screen opened next is not followed by a timed jump to the dashboard.
                QRPaymentActivity.this.onBackPressed();
                QRPaymentActivity.this.startActivity(new Intent(QRPaymentActivity.this, EnterAmutInWalletActivity.class));
            }
        });
        // Runs for 300000 ms (five minutes) and calls onTick about once per second with the time
        // left.
        timer = new CountDownTimer(300000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                NumberFormat f = new DecimalFormat("00");
                // Worked example: 125000 ms left gives min = 2 and sec = 5, shown as "02:05".
                long min = (millisUntilFinished / 60000) % 60;
                long sec = (millisUntilFinished / 1000) % 60;
                StringBuilder sb = new StringBuilder();
                sb.append("You can close this page manually after successful payment or it will be closed automatically in next ");
                sb.append(f.format(min));
                sb.append(":");
                sb.append(f.format(sec));
                sb.append(" minutes.");
                // Highlights the remaining time in the message
                SpannableString s = new SpannableString(sb.toString());
                // The fixed offsets 100 to 107 depend on the exact length of the prefix text
                // appended above. Changing that wording moves the blue range away from the time.
                s.setSpan(new ForegroundColorSpan(Color.BLUE), 100, 107, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                QRPaymentActivity.this.countdown.setText(s);
            }

            @Override
            public void onFinish() {
                // Opens the dashboard once five minutes pass; this page itself is not finished
                // here.
                QRPaymentActivity.this.startActivity(new Intent(QRPaymentActivity.this, Dashboard.class));
            }
        }.start();
    }

    // A page closed before the countdown ends opens nothing later.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    /**
     * Builds a dialog with a transparent background from the yes/no layout. The yes button reports
     * "1" and the no button reports "0" through transactionNotification, while tapping outside
     * simply dismisses the dialog.
     */
    private void haveYouDonePayment() {
        View promptView = LayoutInflater.from(this).inflate(R.layout.yes_no_popup, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptView);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        promptView.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QRPaymentActivity.this.transactionNotification("1");
            }
        });
        promptView.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QRPaymentActivity.this.transactionNotification("0");
            }
        });
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    /**
     * Sends the payment answer to the server when the network is up and shows the progress dialog
     * while the call runs. A 200 reply opens the wallet screen. A network failure, or having no
     * connection, dismisses the dialog and shows a connection message.
     */
    private void transactionNotification(String payment_status) {
        if (CommonUtility.isNetworkConnected(this)) {
            this.progressDialog.show();
            RetrofitClient.getClient().create(RetrofitInterface.class).transactionNotificationApiCall(payment_status).enqueue(new Callback<TransactionNotificationAPIResponse>() {
                @Override
                public void onResponse(Call<TransactionNotificationAPIResponse> call, Response<TransactionNotificationAPIResponse> response) {
                    if (response.isSuccessful() && response.code() == 200) {
                        QRPaymentActivity.this.startActivity(new Intent(QRPaymentActivity.this, EnterAmutInWalletActivity.class));
                    }
                }

                @Override
                public void onFailure(Call<TransactionNotificationAPIResponse> call, Throwable t) {
                    QRPaymentActivity.this.progressDialog.dismiss();
                    Toast.makeText(QRPaymentActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        this.progressDialog.dismiss();
        Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
