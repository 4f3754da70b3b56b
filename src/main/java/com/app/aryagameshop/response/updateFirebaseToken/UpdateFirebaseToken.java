/*
 * Reply to update_firebase_token; only a boxed status flag is read.
 */
package com.app.aryagameshop.response.updateFirebaseToken;

import com.google.gson.annotations.SerializedName;

public class UpdateFirebaseToken {

    @SerializedName("status")
    private Boolean status;

    public Boolean getStatus() {
        return status;
    }
}
