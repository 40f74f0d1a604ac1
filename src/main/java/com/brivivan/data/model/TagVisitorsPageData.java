/*
 * Gson-mapped page of Person entries that adds total and today view counts, each 0 when its key is
 * absent.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class TagVisitorsPageData extends PageData<Person> {

    @SerializedName("total")
    private long mTotalViews;

    @SerializedName("today")
    private long mTodayViews;

    public long getTodayViews() {
        return mTodayViews;
    }

    public long getTotalViews() {
        return mTotalViews;
    }

}
