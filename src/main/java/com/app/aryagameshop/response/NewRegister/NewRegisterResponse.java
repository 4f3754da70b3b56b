package com.app.aryagameshop.response.NewRegister;

import com.google.gson.annotations.SerializedName;

public class NewRegisterResponse {

    @SerializedName("status")
    private Boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private Data data;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }
}
