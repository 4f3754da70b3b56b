/*
 * Shows an order's price taken from the launching intent and lets the user pay it from their
 * wallet balance, which is fetched from the server on every resume. init reads the price and order
 * details, and apiForGetUserDetails loads the balance asynchronously. Only after a successful
 * reply does the use-wallet checkbox get a listener that splits the price between the wallet and
 * the remaining amount. That split lives in the shared string fields wallet_amt, finalWalletamt
 * and TOTAL_PAY_AMT. Pay now needs the box ticked, and it opens PaymentActivity with the order
 * extras only when the wallet part equals the full price; otherwise a popup leads to the top-up
 * screen.
 */
package com.app.aryagameshop.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.aryagameshop.R;
import com.app.aryagameshop.common.CommonUtility;
import com.app.aryagameshop.fragment.EnterAmutInWalletActivity;
import com.app.aryagameshop.new_respo.user_profile.UserProfileResponseModel;
import com.app.aryagameshop.pref.SharedpreferenceUtility;
import com.app.aryagameshop.rest.RetrofitClient;
import com.app.aryagameshop.rest.RetrofitInterface;

import dmax.dialog.SpotsDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Amounts are kept as strings of whole rupees and converted with Integer.parseInt at every use, so
 * a value with a decimal point, a sign or text, or a null, makes that call throw
 * NumberFormatException.
 */
public class OrderTimeUseWalletActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView back_icon;
    /**
     * Order price from the "strPrice" extra; it is the base of every split calculation and is
     * shown unchanged in tv_total_show.
     */
    private String MRPOF = "";
    /**
     * Balance being applied while the box is ticked, and "0" while it is not.
     */
    private String wallet_amt = "0";
    /**
     * Price minus the wallet part, forwarded as "strPrice"; it stays empty until the first
     * successful profile reply.
     */
    private String TOTAL_PAY_AMT = "";
    private Button btn_pay_now;
    private TextView tv_total_pay, tv_pay_total, tv_wallet, tv_wallet_amt, tv_total_show, tv_total_amt;
    private CheckBox check_use_wallet;
    private TextView tv_pay_have;
    /**
     * Wallet part actually applied, capped at MRPOF; isPayNowFunc compares it with the price.
     */
    private String finalWalletamt = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_time_use_wallet);
        // init must come first because setValues uses the views it binds; onResume, which runs
        // after onCreate, also depends on check_use_wallet and strId being set here.
        init();
        setValues();
        back_icon = findViewById(R.id.back_icon);
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Log.e("TAG", "onClick: AWT back");
            }
        });
    }

    // The balance is loaded on each return, as money may have been added on the wallet screen in
    // between; the box is cleared so that it is ticked again against the new balance.
    @Override
    protected void onResume() {
        super.onResume();
        check_use_wallet.setChecked(false);
        apiForGetUserDetails();
    }

    /**
     * Makes this activity the pay button's click handler and applies the asset font to the button,
     * checkbox and labels.
     */
    private void setValues() {
        btn_pay_now.setOnClickListener(this);
        btn_pay_now.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        tv_total_pay.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        tv_pay_total.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        tv_wallet.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        tv_wallet_amt.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        tv_total_amt.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        tv_total_show.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        check_use_wallet.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        tv_pay_have.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
    }

    public static final String TAG = "OrderTimeUseWalletActivity";

    private SpotsDialog progressDialog;

    /**
     * Binds the views and copies order details from the intent extras, plus the email and user id
     * from shared preferences; strId is the key apiForGetUserDetails sends, so this has to run
     * before the first onResume. getStringExtra returns null for an absent key, so a missing
     * "strPrice" leaves MRPOF null and the later parseInt calls throw.
     */
    private void init() {
        progressDialog = new SpotsDialog(this, R.style.Custom);
        btn_pay_now = findViewById(R.id.btn_pay_now);
        tv_total_pay = findViewById(R.id.tv_total_pay);
        tv_pay_total = findViewById(R.id.tv_pay_total);
        tv_wallet = findViewById(R.id.tv_wallet);
        tv_wallet_amt = findViewById(R.id.tv_wallet_amt);
        tv_total_amt = findViewById(R.id.tv_total_amt);
        tv_total_show = findViewById(R.id.tv_total_show);
        check_use_wallet = findViewById(R.id.check_use_wallet);
        tv_pay_have = findViewById(R.id.tv_pay_have);
        Intent intent = getIntent();
        if (intent != null) {

            Log.e("TAG", "onCreate: intent  intent  " + intent.toString());

            MRPOF = intent.getStringExtra("strPrice");
            strUserMobile = intent.getStringExtra("strMobileNo");
            cat_id = intent.getStringExtra("cat_mY_ID");
            strDiamonds = intent.getStringExtra("strDiamonds");
            uId = intent.getStringExtra("strUID");
            planId = intent.getStringExtra("strPlanId");
            planName = intent.getStringExtra("strPname");
            playerId = intent.getStringExtra("strPlayarNameId");
            // Replaced by the server's email once the profile reply arrives.
            strEmail = SharedpreferenceUtility.getInstance(OrderTimeUseWalletActivity.this).getString("SIGN_SIGN_EMAIL");
            strId = SharedpreferenceUtility.getInstance(OrderTimeUseWalletActivity.this).getString("USER_ID");

            account_id = intent.getStringExtra("account_id");
            account_pass = intent.getStringExtra("account_pass");
            str_socaial = intent.getStringExtra("saccount_type");
            unique_id = intent.getStringExtra("unique_ID");
            imgUrl = intent.getStringExtra("imgurl");
            tv_total_show.setText("₹ " + MRPOF);

            Log.e("TAG", "onCreate: MRPOF   " + MRPOF);
            Log.e("TAG", "onCreate:  strUserMobile   " + strUserMobile);
            Log.e("TAG", "onCreate:  cat_id   " + cat_id);
            Log.e("TAG", "onCreate:   strDiamonds   " + strDiamonds);
            Log.e("TAG", "onCreate:    uId   " + uId);
            Log.e("TAG", "onCreate:   planId   " + planId);
            Log.e("TAG", "onCreate:  planName   " + planName);
            Log.e("TAG", "onCreate:  playerId    " + playerId);
            Log.e("TAG", "onCreate:    strEmail   " + strEmail);
            Log.e("TAG", "onCreate: strId   " + strId);

            Log.e("TAG", "onCreate:     account_id   " + account_id);
            Log.e("TAG", "onCreate: str_socaial    " + str_socaial);
            Log.e("TAG", "onCreate: unique_id    " + unique_id);
            Log.e("TAG", "onCreate: imgurl    " + imgUrl);
        }
    }

    /**
     * Ticking the box before a profile reply arrives changes no amounts, because no listener is
     * attached yet; finalWalletamt then stays "0" and, for any positive price, Pay now shows the
     * insufficient popup.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_pay_now) {

            if (check_use_wallet.isChecked()) {
                isPayNowFunc();
            } else {
                Toast.makeText(OrderTimeUseWalletActivity.this, "Please click on use wallet.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * finalWalletamt is never above MRPOF, so this test passes only when the wallet covers the
     * whole price. For example, with price 500 and balance 800, ticking sets finalWalletamt to
     * "500" and TOTAL_PAY_AMT to "0", and payment starts; with balance 300, finalWalletamt is
     * "300", which is below 500, so the popup appears.
     */
    private void isPayNowFunc() {
        Log.e("TAG", "isPayNowFunc: wallet_amt" + finalWalletamt);
        if (Integer.parseInt(finalWalletamt) >= Integer.parseInt(MRPOF)) {
            // Forwards the same extra keys this screen received, except that "strPrice" now
            // carries the remaining amount and "Wallet_Amt" adds the wallet part.
            Intent intent = new Intent(OrderTimeUseWalletActivity.this, PaymentActivity.class);
            intent.putExtra("strPrice", TOTAL_PAY_AMT);
            intent.putExtra("Wallet_Amt", finalWalletamt);
            intent.putExtra("strMobileNo", strUserMobile);
            intent.putExtra("strDiamonds", strDiamonds);
            intent.putExtra("strPlanId", planId);
            intent.putExtra("strPname", planName);
            intent.putExtra("strPlayarNameId", playerId);
            intent.putExtra("strUID", uId);
            intent.putExtra("cat_mY_ID", cat_id);
            intent.putExtra("saccount_type", str_socaial);
            intent.putExtra("account_id", account_id);
            intent.putExtra("account_pass", account_pass);
            intent.putExtra("unique_ID", unique_id);
            intent.putExtra("imgurl", imgUrl);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            insufficientPopup();
        }
    }

    /**
     * Uses the reverse of the slide played when PaymentActivity opens, so leaving through the back
     * icon, which calls finish, slides the other way.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private String strId, strEmail;

    /**
     * Does nothing when there is no network, with no message and no loading dialog. On Android,
     * Retrofit delivers enqueue callbacks on the main thread, so the views below can be updated
     * directly.
     */
    private void apiForGetUserDetails() {
        if (CommonUtility.isNetworkConnected(getApplicationContext())) {
            RetrofitInterface retrofitInterface = RetrofitClient.getClient().create(RetrofitInterface.class);
            Call<UserProfileResponseModel> call = retrofitInterface.getUserDataApiCall(strId);
            call.enqueue(new Callback<UserProfileResponseModel>() {
                @Override
                public void onResponse(Call<UserProfileResponseModel> call, Response<UserProfileResponseModel> response) {
                    // Nothing is shown on a non-200 reply or a false status; the wallet amounts keep
                    // their defaults.
                    if (response.isSuccessful() && response.code() == 200 && response.body().isStatus()) {
                        UserProfileResponseModel model = response.body();

                        Log.e("TAG", "onResponse: model.getData().getWalletBalance()" + model.getData().getWalletBalance());
                        // Resets the shown split to no wallet use. wallet_amt is "0" here because
                        // unticking resets it and onResume unticks the box before this request, so
                        // the remaining total equals the full price.
                        tv_wallet_amt.setText("₹ 0");
                        tv_pay_have.setText("Wallet Amount : ₹ " + model.getData().getWalletBalance().toString());
                        tv_pay_total.setText("₹ " + (Integer.parseInt(MRPOF) - Integer.parseInt(wallet_amt)));
                        TOTAL_PAY_AMT = String.valueOf(Integer.parseInt(MRPOF) - Integer.parseInt(wallet_amt));

                        // Stores the latest balance string under "WALLET_AMOUNT" in shared
                        // preferences.
                        SharedpreferenceUtility.getInstance(getApplicationContext()).putString("WALLET_AMOUNT", model.getData().getWalletBalance().toString());
                        strEmail = model.getData().getEmail();

                        // Each successful reply sets a new listener, which replaces the previous
                        // one, so the split always uses the latest model's balance.
                        check_use_wallet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                if (check_use_wallet.isChecked()) {
                                    wallet_amt = model.getData().getWalletBalance();
                                    tv_wallet_amt.setText("₹ " + model.getData().getWalletBalance().toString());
                                    // Wallet covers the price: with price 500 and balance 800, the
                                    // screen shows ₹0 to pay, ₹500 from the wallet and ₹300 left.
                                    if (Integer.parseInt(MRPOF) <= Integer.parseInt(wallet_amt)) {
                                        tv_pay_total.setText("₹ 0");
                                        // MRPOF minus itself, so the remaining amount is "0".
                                        TOTAL_PAY_AMT = String.valueOf(Integer.parseInt(MRPOF) - Integer.parseInt(MRPOF));
                                        tv_wallet_amt.setText("₹ " + Integer.parseInt(MRPOF));
                                        tv_pay_have.setText("Wallet Amount : ₹ " + (Integer.parseInt(wallet_amt) - Integer.parseInt(MRPOF)));
                                        finalWalletamt = MRPOF;
                                    } else {
                                        // Wallet falls short: with price 500 and balance 300, ₹200
                                        // remains to pay, the whole ₹300 is applied, and the
                                        // wallet label keeps the ₹300 set above.
                                        tv_pay_total.setText("₹ " + (Integer.parseInt(MRPOF) - Integer.parseInt(wallet_amt)));
                                        TOTAL_PAY_AMT = String.valueOf(Integer.parseInt(MRPOF) - Integer.parseInt(wallet_amt));
                                        tv_pay_have.setText("Wallet Amount : ₹ 0 ");
                                        finalWalletamt = wallet_amt;
                                    }
                                } else {
                                    // Unticking puts back the no-wallet split from the reply: both
                                    // wallet amounts go to "0", the full price is due, and the
                                    // whole balance is shown as available.
                                    wallet_amt = "0";
                                    finalWalletamt = "0";
                                    tv_wallet_amt.setText("₹ 0");
                                    tv_pay_total.setText("₹ " + (Integer.parseInt(MRPOF) - Integer.parseInt(wallet_amt)));
                                    TOTAL_PAY_AMT = String.valueOf(Integer.parseInt(MRPOF) - Integer.parseInt(wallet_amt));
                                    tv_pay_have.setText("Wallet Amount : ₹ " + model.getData().getWalletBalance().toString());
                                }
                            }
                        });

                    }
                }

                // Called on network errors and when the reply cannot be converted; the amounts
                // keep whatever values they had before.
                @Override
                public void onFailure(Call<UserProfileResponseModel> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private String strUserMobile, strDiamonds, planId, planName, playerId, uId, strTotalAmount, strCalculateAmt, strGetAmutFromWallet, cat_id,
            account_id, account_pass, str_socaial, unique_id, imgUrl;

    /**
     * The dialog cannot be dismissed by back or an outside touch, only by the close icon. The
     * add-money button opens the top-up screen without dismissing it, so the dialog is still
     * showing on return while onResume reloads the balance. The transparent window background lets
     * the inflated layout's own shape show.
     */
    private void insufficientPopup() {
        final View view = LayoutInflater.from(this).inflate(R.layout.insufficientpopup, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final AlertDialog alertD = builder.create();
        ImageView closeIcon = view.findViewById(R.id.img_close_popup);
        ImageView icon = view.findViewById(R.id.icon);
        TextView msgText = view.findViewById(R.id.msg);
        Button addWalletButton = view.findViewById(R.id.addamtwallet);
        msgText.setText("Your wallet have insufficient amount to buy. Please add sufficient amount in wallet. ");
        addWalletButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), EnterAmutInWalletActivity.class);
                startActivity(intent);
            }
        });
        alertD.setCancelable(false);
        alertD.setCanceledOnTouchOutside(false);
        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertD.show();

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertD.dismiss();
            }
        });
    }

}
