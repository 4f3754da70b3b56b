/*
 * Reply to wallet_transactions; status is a boxed Boolean, so it is null, not false, when the key
 * is missing.
 */
package com.app.aryagameshop.new_respo.transaction;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionResponse {

    @SerializedName("status")
    private Boolean status;

    @SerializedName("data")
    private List<Datum> data;

    public Boolean getStatus() {
        return status;
    }

    public List<Datum> getData() {
        return data;
    }
}
