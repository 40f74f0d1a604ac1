/*
 * Tracks the daily slide limit and the number of slides used, both read by Gson, and can raise the
 * used count locally.
 */
package com.brivivan.data.model;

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

    /**
     * Increments the count without checking the limit; outOfRange reports whether the limit has
     * been reached.
     */
    public void increaseSlideCount() {
        mSlideCount ++;
    }

    /**
     * A limit of 0 or less means no limit and always gives false; with a limit of 10, a count of 9
     * gives false and a count of 10 gives true.
     */
    public boolean outOfRange() {
        if (mSlideLimit <= 0) {
            return false;
        }

        return mSlideCount >= mSlideLimit;
    }
}
