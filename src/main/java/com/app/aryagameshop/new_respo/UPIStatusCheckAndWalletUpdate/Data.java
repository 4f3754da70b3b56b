/*
 * Innermost part of the upi_transaction_status reply, reached through result.data. Holds the
 * transaction's status, client transaction id, payment info, time and amount, all kept as the
 * strings Gson reads from JSON.
 */
package com.app.aryagameshop.new_respo.UPIStatusCheckAndWalletUpdate;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("status")
    private String status;

    @SerializedName("client_txn_id")
    private String clientTxnId;

    @SerializedName("p_info")
    private String pInfo;

    @SerializedName("txn_at")
    private String txnAt;

    @SerializedName("amount")
    private String amount;

    public String getStatus() {
        return status;
    }

    public String getClientTxnId() {
        return clientTxnId;
    }

    public String getpInfo() {
        return pInfo;
    }

    public String getTxnAt() {
        return txnAt;
    }

    public String getAmount() {
        return amount;
    }
}
