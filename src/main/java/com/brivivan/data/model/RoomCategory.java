/*
 * Gson model of a room category. mName starts as "", so getName returns "" rather than null when
 * "category_name" is absent.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A live room category; its id is the one a LiveRoom holds as "category_id".
 */
public class RoomCategory {
    @SerializedName("category_id")
    private long mId;

    @SerializedName("category_name")
    private String mName = "";

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
