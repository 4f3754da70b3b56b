/*
 * Contact links from help_setting for Instagram, phone, Telegram and WhatsApp, each a plain string
 * from the server; a key the reply lacks leaves its getter returning null.
 */
package com.app.aryagameshop.new_respo.helpSetting;

import com.google.gson.annotations.SerializedName;

public class HelpSettingResponse {

    @SerializedName("instagram_url")
    private String instagramUrl;

    @SerializedName("phone_url")
    private String phoneUrl;

    @SerializedName("telegram_url")
    private String telegramUrl;

    @SerializedName("whatsapp_url")
    private String whatsappUrl;

    public String getInstagramUrl() {
        return instagramUrl;
    }

    public String getPhoneUrl() {
        return phoneUrl;
    }

    public String getTelegramUrl() {
        return telegramUrl;
    }

    public String getWhatsappUrl() {
        return whatsappUrl;
    }
}
