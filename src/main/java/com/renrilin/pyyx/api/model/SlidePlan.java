/*
 * Serializable slide limit and used count, read from JSON, with the count also incremented
 * locally.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SlidePlan implements Serializable {

    @SerializedName("day_slide_num")
    private long mSlideLimit;

    @SerializedName("use_slide_num")
    private long mSlideCount;

    public long getSlideLimit() {
        return mSlideLimit;
    }

    public void setSlideLimit(long slideLimit) {
        mSlideLimit = slideLimit;
    }

    public long getSlideCount() {
        return mSlideCount;
    }

    public void setSlideCount(long slideCount) {
        mSlideCount = slideCount;
    }

    public void increaseSlideCount() {
        mSlideCount++;
    }

    /**
     * A limit of 0 or below means no cap. For example, limit 10 with count 10 returns true, while
     * limit 0 never returns true.
     */
    public boolean outOfRange() {
        return mSlideLimit > 0 && mSlideCount >= mSlideLimit;
    }
}
