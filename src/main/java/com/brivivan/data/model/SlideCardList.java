/*
 * Extends the list model for SlideCard with extra values read by Gson: a remaining count, a
 * maximum, a filter switch and the wait texts.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class SlideCardList extends ListData<SlideCard> {

    /**
     * getCount returns the value of the JSON key left.
     */
    @SerializedName("left")
    private int mCount;
    @SerializedName("max")
    private int mMax;    // 最多滑动多少张印象
    @SerializedName("wait_title")
    private String mWaitTitle; // 没有印象的时候给的标题
    @SerializedName("is_filter_enable")
    private int mIsFilterEnable; // 标签筛选功能开关
    @SerializedName("wait_desc")
    private String mWaitDescription; // 没有印象的时候给的文本描述

    public String getWaitTitle() {
        return mWaitTitle;
    }

    public String getWaitDescription() {
        return mWaitDescription;
    }

    public int getCount() {
        return mCount;
    }

    /**
     * True only when the value is exactly 1; 0, 2 or a missing key give false.
     */
    public boolean isFilterEnable() {
        return mIsFilterEnable == 1;
    }

    public int getMax() {
        return mMax;
    }
}
