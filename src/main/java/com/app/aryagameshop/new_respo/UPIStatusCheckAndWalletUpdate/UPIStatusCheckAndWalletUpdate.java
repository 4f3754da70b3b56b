/*
 * Top of the upi_transaction_status reply; transaction details are reached through
 * getResult().getData().
 */
package com.app.aryagameshop.new_respo.UPIStatusCheckAndWalletUpdate;

import com.google.gson.annotations.SerializedName;

public class UPIStatusCheckAndWalletUpdate {

    @SerializedName("result")
    private Result result;

    public Result getResult() {
        return result;
    }
}
