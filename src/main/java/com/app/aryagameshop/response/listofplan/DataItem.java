/*
 * One plan from plan_list: its own id, the id of its category, name, price, description, image and
 * status. Price is a string, so totals or comparisons need parsing first.
 */
package com.app.aryagameshop.response.listofplan;

import com.google.gson.annotations.SerializedName;

public class DataItem {

    @SerializedName("plans_id")
    private String plansId;

    @SerializedName("category_id")
    private String categoryId;

    @SerializedName("pname")
    private String pname;

    @SerializedName("price")
    private String price;

    @SerializedName("description")
    private String description;

    @SerializedName("image")
    private String image;

    @SerializedName("status")
    private String status;

    public String getPlansId() {
        return plansId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getPname() {
        return pname;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getStatus() {
        return status;
    }
}
