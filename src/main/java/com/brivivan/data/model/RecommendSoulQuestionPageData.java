/*
 * PageData adding one count from the yes_num key, exposed by getSoulCommonInterestCount and 0 when
 * absent.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class RecommendSoulQuestionPageData<T> extends PageData<T> {
    @SerializedName("yes_num")
    private int mSoulCommonInterestCount;

    public int getSoulCommonInterestCount() {
        return mSoulCommonInterestCount;
    }
}
