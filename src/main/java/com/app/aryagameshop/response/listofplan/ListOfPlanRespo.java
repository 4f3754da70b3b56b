/*
 * Reply to plan_list: the plans returned for the category id sent, with no status flag.
 */
package com.app.aryagameshop.response.listofplan;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListOfPlanRespo {

    @SerializedName("data")
    private List<DataItem> data;

    public List<DataItem> getData() {
        return data;
    }
}
