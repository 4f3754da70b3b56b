/*
 * One event from event_list: id, a name under the ename key, description, image and event date.
 * The date is a raw string, so ordering or formatting it needs parsing first.
 */
package com.app.aryagameshop.response.event;

import com.google.gson.annotations.SerializedName;

public class DataItem {

    @SerializedName("id")
    private String id;

    @SerializedName("ename")
    private String ename;

    @SerializedName("description")
    private String description;

    @SerializedName("image")
    private String image;

    @SerializedName("event_date")
    private String eventDate;

    public String getId() {
        return id;
    }

    public String getEname() {
        return ename;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getEventDate() {
        return eventDate;
    }
}
