/*
 * Reply to event_list: a list of events, with no status flag.
 */
package com.app.aryagameshop.response.event;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventListResponse {

    @SerializedName("data")
    private List<DataItem> data;

    public List<DataItem> getData() {
        return data;
    }
}
