/*
 * Gson-mapped list of SlideCards with extra counters and a waiting title and description, all read
 * from JSON.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;
import com.brivivan.data.model.ListData;

public class SlideCardList extends ListData<SlideCard> {

    @SerializedName("left")
    private int mCount;

    @SerializedName("max")
    private int mMax;

    @SerializedName("wait_title")
    private String mWaitTitle;

    @SerializedName("wait_desc")
    private String mWaitDescription;


    /**
     * Received as an int; isFilterEnable treats only exactly 1 as true, so 0, 2 or a missing key
     * all read as false.
     */
    @SerializedName("is_filter_enable")
    private int mIsFilterEnable;

    public String getWaitTitle() {
        return mWaitTitle;
    }

    public String getWaitDescription() {
        return mWaitDescription;
    }

    public int getCount() {
        return mCount;
    }

    public boolean isFilterEnable() {
        return mIsFilterEnable == 1;
    }

    public int getMax() {
        return mMax;
    }
}
