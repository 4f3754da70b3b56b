/*
 * Reads a chosen plan's details from intent extras, shows them, and collects the player's ID, name
 * and mobile number before passing everything to OrderTimeUseWalletActivity. Whether the ID field
 * shows, and its hint, come from two shared-preference values rather than from the intent. The
 * mobile field is prefilled with the signed-in user's number. continueOrder checks the fields in
 * order and starts the next screen only when all required ones are filled.
 */
package com.app.aryagameshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.aryagameshop.R;
import com.app.aryagameshop.common.CommonUtility;
import com.app.aryagameshop.pref.SharedpreferenceUtility;
import com.squareup.picasso.Picasso;

/**
 * Shows the plan chosen in PlanListAdpter and asks for the player's details, then hands the order
 * on to OrderTimeUseWalletActivity.
 */
public class OrderFormActivity extends AppCompatActivity {
    ImageView back_icon, plan_img_id;
    private TextView tv_plan_id, tv_diamonds, price;
    private EditText edt_id, plyername_o_id, mobile_o_id;
    private Button continuebtn_o_id;
    private String planId, catId, pname, strPrice, diamonds, imgUrl;
    /**
     * Set once in onCreate; it both hides the ID field and exempts it from validation.
     */
    private boolean uidEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_form);
        back_icon = findViewById(R.id.back_icon);
        plan_img_id = findViewById(R.id.plan_img_id);
        tv_plan_id = findViewById(R.id.tv_plan_id);
        tv_diamonds = findViewById(R.id.tv_diamonds);
        price = findViewById(R.id.price);
        edt_id = findViewById(R.id.edt_id);
        plyername_o_id = findViewById(R.id.plyername_o_id);
        mobile_o_id = findViewById(R.id.mobile_o_id);
        continuebtn_o_id = findViewById(R.id.continuebtn_o_id);

        Intent intent = getIntent();
        planId = intent.getStringExtra("Plan_Id");
        catId = intent.getStringExtra("cat_id");
        pname = intent.getStringExtra("pname");
        strPrice = intent.getStringExtra("price");
        diamonds = intent.getStringExtra("diamonds");
        imgUrl = intent.getStringExtra("imgurl");
        Log.e("TAG", "onCreate: planId " + planId + " cat_id " + catId);

        tv_plan_id.setText(pname);
        tv_diamonds.setText(diamonds);
        price.setText("₹ " + strPrice);
        Picasso.get().load(imgUrl).placeholder(R.drawable.diamond).into(plan_img_id);

        // PlanFragment stores these two values before the plan list opens this screen.
        uidEnabled = SharedpreferenceUtility.getInstance(this).getString(CommonUtility.UID_Enable).equals("1");
        String uidLabel = SharedpreferenceUtility.getInstance(this).getString(CommonUtility.UID_LOCK);
        // uidEnabled is true only when the stored value is exactly "1"; any other value hides the
        // ID field.
        edt_id.setVisibility(uidEnabled ? View.VISIBLE : View.GONE);
        // An empty label keeps the hint from the layout.
        if (!uidLabel.isEmpty()) {
            edt_id.setHint(uidLabel);
        }
        // Prefilled with the signed-in number, which the user may edit before continuing.
        mobile_o_id.setText(SharedpreferenceUtility.getInstance(this).getString(CommonUtility.SIGN_MOBILE_NO));

        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finishes, returning to the screen beneath.
                finish();
            }
        });
        continuebtn_o_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueOrder();
            }
        });
    }

    private void continueOrder() {
        String uid = edt_id.getText().toString().trim();
        String playerName = plyername_o_id.getText().toString().trim();
        String mobile = mobile_o_id.getText().toString().trim();
        // Checks run in order and stop at the first gap; for example, with the ID field hidden, a
        // name entered and no mobile, only the mobile toast shows, and an empty ID would later be
        // sent as "".
        if (uidEnabled && uid.isEmpty()) {
            // The message reuses the field's hint, so it names the label from preferences when one
            // was set.
            Toast.makeText(this, "Please enter " + edt_id.getHint(), Toast.LENGTH_SHORT).show();
        } else if (playerName.isEmpty()) {
            Toast.makeText(this, "Please enter player name", Toast.LENGTH_SHORT).show();
        } else if (mobile.isEmpty()) {
            Toast.makeText(this, "Please enter mobile number", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(OrderFormActivity.this, OrderTimeUseWalletActivity.class);
            // Keys are renamed here (price becomes "strPrice", cat_id becomes "cat_mY_ID") and
            // must match what the next screen reads.
            intent.putExtra("strPrice", strPrice);
            intent.putExtra("strMobileNo", mobile);
            intent.putExtra("cat_mY_ID", catId);
            intent.putExtra("strDiamonds", diamonds);
            intent.putExtra("strUID", uid);
            intent.putExtra("strPlanId", planId);
            intent.putExtra("strPname", pname);
            intent.putExtra("strPlayarNameId", playerName);
            // The three account extras are always empty strings from this form.
            intent.putExtra("account_id", "");
            intent.putExtra("account_pass", "");
            intent.putExtra("saccount_type", "");
            // A fresh millisecond timestamp on each tap, so two taps give two different values.
            intent.putExtra("unique_ID", String.valueOf(System.currentTimeMillis()));
            intent.putExtra("imgurl", imgUrl);
            // This screen is not finished, so back from the next screen returns to the filled-in
            // form.
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
