/*
 * Reply type shared by transaction_notification and terminal_transactions; the add-money screen
 * uses data only when status is true and does not read message.
 */
package com.app.aryagameshop.response.TerminalTransaction;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionNotificationAPIResponse {

    @SerializedName("status")
    private Boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<Datum> data;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Datum> getData() {
        return data;
    }
}
