/*
 * A page of persons with a total_count that covers more than the current page.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class FriendsSeenMePageData extends PageData<Person> {
    @SerializedName("total_count")
    private long mTotalCount;

    public long getTotalCount() {
        return mTotalCount;
    }
}
