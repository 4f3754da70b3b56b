/*
 * One row of the order history: order id, plan name, the player id given for the order, amount,
 * creation time and status. Every value, amount and time included, stays a string, so sorting or
 * arithmetic needs parsing first.
 */
package com.app.aryagameshop.new_respo.order;

import com.google.gson.annotations.SerializedName;

public class OrderItem {

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("plan_name")
    private String planName;

    @SerializedName("player_id")
    private String playerId;

    @SerializedName("amount")
    private String amount;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("status")
    private String status;

    public String getOrderId() {
        return orderId;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPlayerId() {
        return playerId;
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
}
