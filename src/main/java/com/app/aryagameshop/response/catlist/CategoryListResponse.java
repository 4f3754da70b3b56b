/*
 * Reply to category_list: the matching categories, with no status or message.
 */
package com.app.aryagameshop.response.catlist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryListResponse {

    @SerializedName("data")
    private List<DataItem> data;

    public List<DataItem> getData() {
        return data;
    }
}
