/*
 * Extends Person with three Gson-mapped recommendation fields: same_count, request_tip and
 * reason_list. Each getter returns the stored value, and same_count is kept as a string rather
 * than a number.
 */
package com.brivivan.data.model.person;

import com.google.gson.annotations.SerializedName;
import com.brivivan.data.model.Person;
import com.renrilin.pyyx.api.model.RecommendItem;

import java.util.List;

public class RecommendPerson extends Person {

    @SerializedName("same_count")
    private String mSameCount;

    @SerializedName("request_tip")
    private String mRequestTip = "";

    @SerializedName("reason_list")
    private List<RecommendItem> mRecommendItems;


    public String getRequestTip() {
        return mRequestTip;
    }

    public String getSameCount() {
        return mSameCount;
    }

    public List<RecommendItem> getRecommendItems() {
        return mRecommendItems;
    }
}
