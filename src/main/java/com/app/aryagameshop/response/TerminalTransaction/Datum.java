/*
 * One terminal payment record, as listed by terminal_transactions and transaction_notification:
 * id, transaction id, amount, status, creation time, an invoice URL and the terminal used. Every
 * field is a string; the add-money screen passes the list to TerminalTransactionAdapter without
 * reading these values itself.
 */
package com.app.aryagameshop.response.TerminalTransaction;

import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("id")
    private String id;

    @SerializedName("transaction_id")
    private String transactionId;

    @SerializedName("amount")
    private String amount;

    @SerializedName("status")
    private String status;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("invoice_url")
    private String invoiceUrl;

    @SerializedName("terminal")
    private String terminal;

    public String getId() {
        return id;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getInvoiceUrl() {
        return invoiceUrl;
    }

    public String getTerminal() {
        return terminal;
    }
}
