/*
 * Gson model holding one unread count, read from "unread_total".
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class FriendAccess {

    @SerializedName("unread_total")
    private int mUnreadAccessCount;

    public int getUnreadAccessCount() {
        return mUnreadAccessCount;
    }
}
