/*
 * Reply to new_login and sign_in, and by inheritance to new_register; status is a boxed Boolean,
 * null when the key is absent.
 */
package com.app.aryagameshop.response.NewLogin;

import com.google.gson.annotations.SerializedName;

public class NewLoginAPIResponse {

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
