/*
 * One category, used by both category_list and master_category_list: id, name, image, status and
 * the two uid settings. All are strings, so switches such as uid_enable are compared as text.
 */
package com.app.aryagameshop.response.catlist;

import com.google.gson.annotations.SerializedName;

public class DataItem {

    @SerializedName("id")
    private String id;

    @SerializedName("category_name")
    private String categoryName;

    @SerializedName("image")
    private String image;

    @SerializedName("uid_enable")
    private String uidEnable;

    @SerializedName("uid_edit_field")
    private String uidEditField;

    @SerializedName("status")
    private String status;

    public String getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getImage() {
        return image;
    }

    public String getUidEnable() {
        return uidEnable;
    }

    public String getUidEditField() {
        return uidEditField;
    }

    public String getStatus() {
        return status;
    }
}
