/*
 * Reply to master_category_list; it reuses the catlist item type, so master categories carry the
 * same fields as ordinary ones.
 */
package com.app.aryagameshop.new_respo.master_category_list;

import com.app.aryagameshop.response.catlist.DataItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MasterCategoryListResponse {

    @SerializedName("data")
    private List<DataItem> data;

    public List<DataItem> getData() {
        return data;
    }
}
