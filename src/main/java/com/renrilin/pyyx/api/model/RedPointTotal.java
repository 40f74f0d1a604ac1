/*
 * Gson-mapped, Serializable holder of a long total count and a boolean read from "feed"; both stay
 * 0 or false when absent.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RedPointTotal implements Serializable {

    @SerializedName("red_spot_total")
    private long mTotalRedPoint;

    @SerializedName("feed")
    private boolean mIsFeed;

    public long getTotalRedPoint() {
        return mTotalRedPoint;
    }

    public boolean isFeed() {
        return mIsFeed;
    }
}
