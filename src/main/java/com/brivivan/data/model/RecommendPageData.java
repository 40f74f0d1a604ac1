/*
 * Page of RecommendPerson entries with extra display text and switches: a word description, a
 * title from yiguan_desc that defaults to empty, an integer switch_for_ab value and a can_change
 * flag. The word description is the only field with a setter.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;
import com.brivivan.data.model.person.RecommendPerson;

import java.io.Serializable;

/**
 * recommend page data set
 */
public class RecommendPageData extends PageData<RecommendPerson> implements Serializable {
    @SerializedName("word_desc")
    private String mWordDesc;

    @SerializedName("yiguan_desc")
    private String mYiguanTitle = "";

    @SerializedName("switch_for_ab")
    private int mSwitchForAB;

    @SerializedName("can_change")
    private boolean mCanChange;

    public String getWordDesc() {
        return mWordDesc;
    }

    /**
     * Lets code replace the word description after the page is loaded.
     */
    public void setWordDesc(String mWordDesc) {
        this.mWordDesc = mWordDesc;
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
