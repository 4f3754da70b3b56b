/*
 * Gson-mapped holder for one item's name and image URL, exposed only through its two getters.
 */
package com.app.aryagameshop.Model;

import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("name")
    private String name;

    @SerializedName("imgURL")
    private String imgURL;

    public String getName() {
        return name;
    }

    public String getImgURL() {
        return imgURL;
    }
}
