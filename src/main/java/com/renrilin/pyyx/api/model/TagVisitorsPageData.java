/*
 * Page of Person entries with two view counters, one for today and one overall, read from JSON and
 * exposed only through getters.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.api.model.Person;

public class TagVisitorsPageData extends PageData<Person> {

    @SerializedName("today")
    private long mTodayViews;

    @SerializedName("total")
    private long mTotalViews;

    public long getTodayViews() {
        return mTodayViews;
    }

    public long getTotalViews() {
        return mTotalViews;
    }
}
