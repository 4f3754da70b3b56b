/*
 * Reply to place_order: a status flag, a server message and a Data with the order id and wallet
 * balance; the primitive flag reads false when the key is absent.
 */
package com.app.aryagameshop.new_respo.order;

import com.google.gson.annotations.SerializedName;

public class PlaceOrderResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private Data data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }
}
