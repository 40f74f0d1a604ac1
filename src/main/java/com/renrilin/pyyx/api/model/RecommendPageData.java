/*
 * A page of RecommendPerson items with extra header data: the word_desc and yiguan_desc texts,
 * whether the set can be changed, and an integer switch_for_ab value.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.api.model.person.RecommendPerson;
import com.renrilin.pyyx.user.api.model.PageData;

import java.io.Serializable;

public class RecommendPageData extends PageData<RecommendPerson> implements Serializable {

    @SerializedName("word_desc")
    private String mWordDesc;

    /**
     * yiguan_desc defaults to an empty string, while word_desc stays null when absent.
     */
    @SerializedName("yiguan_desc")
    private String mYiguanTitle = "";

    @SerializedName("can_change")
    private boolean mCanChange;

    @SerializedName("switch_for_ab")
    private int mSwitchForAB;

    public String getWordDesc() {
        return mWordDesc;
    }

    public void setWordDesc(String wordDesc) {
        mWordDesc = wordDesc;
    }

    public String getYiguanTitle() {
        return mYiguanTitle;
    }

    public boolean isCanChange() {
        return mCanChange;
    }

    public int getSwitchForAB() {
        return mSwitchForAB;
    }
}
