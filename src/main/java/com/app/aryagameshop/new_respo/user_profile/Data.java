/*
 * Profile record from user_profile. The wallet screen reads only wallet_balance, shown as sent.
 * banned and is_suspicious are strings, not booleans, so any check on them compares text. Next to
 * the login Data it adds the balance and these two account flags.
 */
package com.app.aryagameshop.new_respo.user_profile;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("email")
    private String email;

    @SerializedName("mobile_no")
    private String mobileNo;

    @SerializedName("wallet_balance")
    private String walletBalance;

    @SerializedName("banned")
    private String banned;

    @SerializedName("is_suspicious")
    private String isSuspicious;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getWalletBalance() {
        return walletBalance;
    }

    public String getBanned() {
        return banned;
    }

    public String getIsSuspicious() {
        return isSuspicious;
    }
}
