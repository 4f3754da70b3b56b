/*
 * Reply to order_history: a status flag and the list of OrderItem entries, with no message field.
 */
package com.app.aryagameshop.new_respo.order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderHistoryResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("data")
    private List<OrderItem> data;

    public boolean isStatus() {
        return status;
    }

    public List<OrderItem> getData() {
        return data;
    }
}
