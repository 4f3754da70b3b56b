/*
 * Payload of a placed order: the new order id and the wallet balance the server returns with it,
 * both strings.
 */
package com.app.aryagameshop.new_respo.order;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("wallet_balance")
    private String walletBalance;

    public String getOrderId() {
        return orderId;
    }

    public String getWalletBalance() {
        return walletBalance;
    }
}
