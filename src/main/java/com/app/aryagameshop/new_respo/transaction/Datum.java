/*
 * One wallet transaction from wallet_transactions: a txn id and a separate transaction number,
 * amount, creation time, status and type. All six are strings, and a missing key leaves its getter
 * returning null.
 */
package com.app.aryagameshop.new_respo.transaction;

import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("txn_id")
    private String txnId;

    @SerializedName("transaction_no")
    private String transactionNo;

    @SerializedName("amount")
    private String amount;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("status")
    private String status;

    @SerializedName("type")
    private String type;

    public String getTxnId() {
        return txnId;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }
}
