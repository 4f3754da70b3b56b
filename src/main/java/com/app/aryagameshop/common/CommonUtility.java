/*
 * Holds app-wide constants and three static helpers. Most string constants are key names for
 * values saved through SharedpreferenceUtility, so the code that writes an entry and the code that
 * reads it must use the same constant. Others hold fixed payment request values and the splash
 * delay. isNetworkConnected gates each server call in the screens shown here. reStart relaunches
 * the app's launch activity, and showPopupWindow shows a centered message box that closes from its
 * cancel button.
 */
package com.app.aryagameshop.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.aryagameshop.R;

public class CommonUtility {
    public static final int SPLASH_TIME = 3000; //This is 3 seconds
    /**
     * Fixed request values for the payment flow: channel, callback address, merchant id, website
     * and industry type. Callers pass them on unchanged.
     */
    public static final String CHANNEL_ID = "WEP";
    public static final String CALLBACK_URL = "https://securegw.paytm.in/paytmchecksum/paytmCallback.jsp";
    public static final String M_ID = "YOUR_PAYTM_MERCHANT_ID";
    public static final String WEBSITE = "DEFAULT";
    public static final String INDUSTRY_TYPE_ID = "Retail";

    public static final String SIGN_IN_PASS = "SIGN_IN_PASS";


    public static final String SIGN_NAME = "SIGN_NAME";
    /**
     * The stored key is "SIGN_SIGN_EMAIL", not the field name, so code that reads this entry must
     * use this constant rather than a literal.
     */
    public static final String SIGN_EMAIL = "SIGN_SIGN_EMAIL";
    public static final String SIGN_MOBILE_NO = "SIGN_MOBILE_NO";
    public static final String USER_ID = "USER_ID";
    public static final String WALLET_AMOUNT = "WALLET_AMOUNT";
    /**
     * Key for the last category opened. PlanFragment falls back to it when it starts without a
     * "Cat_Id" extra.
     */
    public static final String Category_Id = "category_id";

    public static final String OTP_SEND_FLAG = "OTP_SEND";


    /**
     * PlanFragment writes "1" under this key on each onCreate that has an intent, whatever
     * "UID_Enable" extra it received.
     */
    public static final String UID_Enable = "UID_Enable";
    /**
     * The key value starts with a lowercase "u". Preference keys are case-sensitive, so go through
     * this constant. PlanFragment stores its "uid_EDIT_FIELD" extra here.
     */
    public static final String UID_LOCK = "uID_LOCK";


    //for shop status and wallet status
    public static final String SHOP_STATUS = "Shop_status";
    public static final String SHOP_STATUS_MSG = "SHOP_STATUS_MSG";

    public static final String WALLET_STATUS_MSG = "WALLET_STATUS_MSG";


    public static final String DobleDD1 = "DobleDD1";
    public static final String DobleDD2 = "DobleDD2";

    public static final String SAVE_RESPONSE_FOR_PAYMENT = "SAVE_RESPONSE_FOR_PAYMENT";
    public static final String USER_IMG = "USER_IMG";
    public static final String U_ID = "U_ID";

    //for  network connection
    public static boolean isNetworkConnected(Context context) {
        // Returns true only when an active network exists and reports itself connected. If there
        // is no active network at all, the result is false.
        boolean flag = false;
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()) {
            flag = true;
        }
        return flag;
    }


        /**
         * Relaunches the app at its launch activity. The context must be an Activity because it is
         * cast for the transition call, so an application context throws ClassCastException here.
         */
        public static void reStart(Context context) {
            Activity activity = (Activity) context;
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
            // If the launch activity is already in the task, CLEAR_TOP finishes the activities
            // above it instead of stacking them under the relaunched one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        }


    /**
     * Shows pop_up_layout sized to its content, centered over the given anchor view, with the
     * title and message in the custom font. The anchor only supplies the window token, so it must
     * already be attached to a window.
     */
    public static void showPopupWindow(RelativeLayout linearLayout, Context context , String msg , String title) {
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View finalContainer = inflater.inflate(R.layout.pop_up_layout, null);

        Button btn_cancel = finalContainer.findViewById(R.id.btn_cancel);
        TextView tv_message = finalContainer.findViewById(R.id.tv_message);
        TextView tv_title = finalContainer.findViewById(R.id.tv_title_of_popup);
        // Declared final so the cancel listener below can capture it and dismiss this same window.
        final PopupWindow popupWindow = new PopupWindow(finalContainer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        popupWindow.showAtLocation(linearLayout, Gravity.CENTER, 0, 0);

        // The font is loaded from assets on each call. The file must exist at font/customfont.ttf,
        // or createFromAsset throws.
        tv_title.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/customfont.ttf"));
        tv_message.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/customfont.ttf"));
        btn_cancel.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/customfont.ttf"));
        tv_message.setText(msg);
        tv_title.setText(title);
        tv_title.setGravity(Gravity.CENTER);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();

            }
        });

    }
}
