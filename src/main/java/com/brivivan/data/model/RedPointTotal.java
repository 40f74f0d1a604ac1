/*
 * Gson model holding one overall count from red_spot_total and a feed flag; these read 0 and false
 * when their keys are absent.
 */
package com.brivivan.data.model;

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
