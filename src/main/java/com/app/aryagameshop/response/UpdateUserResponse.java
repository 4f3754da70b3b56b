package com.app.aryagameshop.response;

import com.google.gson.annotations.SerializedName;

public class UpdateUserResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
