/*
 * Gson model that holds only the count of unread access entries from the "unread_total" key, which
 * is 0 when the key is absent.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

public class FriendAccess {
    @SerializedName("unread_total")
    private int mUnreadAccessCount;

    public int getUnreadAccessCount() {
        return mUnreadAccessCount;
    }
}
