/*
 * Middle layer of the upi_transaction_status reply, holding only the object found under data.
 */
package com.app.aryagameshop.new_respo.UPIStatusCheckAndWalletUpdate;

import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }
}
