/*
 * Payment details returned by add_money. The add-money screen uses payment_url for both terminals
 * and client_txn_id only for the web payment page; it does not read the echoed amount or terminal.
 */
package com.app.aryagameshop.new_respo.add_money;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("client_txn_id")
    private String clientTxnId;

    @SerializedName("amount")
    private String amount;

    @SerializedName("terminal")
    private String terminal;

    @SerializedName("payment_url")
    private String paymentUrl;

    public String getClientTxnId() {
        return clientTxnId;
    }

    public String getAmount() {
        return amount;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }
}
