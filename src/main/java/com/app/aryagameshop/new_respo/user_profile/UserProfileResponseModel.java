/*
 * Reply to user_profile; the wallet screen shows the balance only when status is true.
 */
package com.app.aryagameshop.new_respo.user_profile;

import com.google.gson.annotations.SerializedName;

public class UserProfileResponseModel {

    @SerializedName("status")
    private boolean status;

    @SerializedName("data")
    private Data data;

    public boolean isStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }
}
