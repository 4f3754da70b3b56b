/*
 * Reply to shop_status, carrying the shop's state and its messages, app update details, two
 * separate popups and a wallet switch. Apart from the top-level boolean status, every flag here is
 * a string, so callers compare text instead of testing booleans.
 */
package com.app.aryagameshop.new_respo.shop_status;

import com.google.gson.annotations.SerializedName;

public class ShopStatusResponseModel {

    @SerializedName("status")
    private boolean status;

    @SerializedName("shop_status")
    private String shopStatus;

    /**
     * The update fields travel together; app_version is a string, so comparing it with the
     * installed version needs parsing first.
     */
    @SerializedName("app_update")
    private String appUpdate;

    @SerializedName("app_update_url")
    private String appUpdateUrl;

    @SerializedName("app_version")
    private String appVersion;

    /**
     * First popup as text, image and status string; the set with the 2 suffix below mirrors it
     * field for field.
     */
    @SerializedName("popup_text")
    private String popupText;

    @SerializedName("popup_image")
    private String popupImage;

    @SerializedName("popup_status")
    private String popupStatus;

    @SerializedName("popup_text2")
    private String popupText2;

    @SerializedName("popup_image2")
    private String popupImage2;

    @SerializedName("popup_status2")
    private String popupStatus2;

    @SerializedName("wallet_status")
    private String walletStatus;

    @SerializedName("close_msg")
    private String closeMsg;

    @SerializedName("open_msg")
    private String openMsg;

    public boolean isStatus() {
        return status;
    }

    public String getShopStatus() {
        return shopStatus;
    }

    public String getAppUpdate() {
        return appUpdate;
    }

    public String getAppUpdateUrl() {
        return appUpdateUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getPopupText() {
        return popupText;
    }

    public String getPopupImage() {
        return popupImage;
    }

    public String getPopupStatus() {
        return popupStatus;
    }

    public String getPopupText2() {
        return popupText2;
    }

    public String getPopupImage2() {
        return popupImage2;
    }

    public String getPopupStatus2() {
        return popupStatus2;
    }

    public String getWalletStatus() {
        return walletStatus;
    }

    public String getCloseMsg() {
        return closeMsg;
    }

    public String getOpenMsg() {
        return openMsg;
    }
}
