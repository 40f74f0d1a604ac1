/*
 * Page of results deserialized with Gson that also carries an int count read from the "yes_num"
 * JSON field.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.user.api.model.PageData;

public class RecommendSoulQuestionPageData<T> extends PageData<T> {

    @SerializedName("yes_num")
    private int mSoulCommonInterestCount;

    public int getSoulCommonInterestCount() {
        return mSoulCommonInterestCount;
    }
}
