/*
 * Carries one page of numeric ids, the total count and the tag they belong to, read by Gson from
 * list, total_num and tag.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.user.api.model.ImpressionTag;

import java.io.Serializable;
import java.util.List;

public class ImpressionIdPage implements Serializable {
    @SerializedName("list")
    private List<Long> mIdList;

    @SerializedName("total_num")
    private long mTotalNum;

    /**
     * Starts as an empty tag, so getTag has an object when the JSON has no tag key; setTag(null)
     * still clears it.
     */
    @SerializedName("tag")
    private ImpressionTag mTag = new ImpressionTag();

    public ImpressionTag getTag() {
        return mTag;
    }

    public void setTag(ImpressionTag tag) {
        mTag = tag;
    }

    public long getTotalNum() {
        return mTotalNum;
    }

    public void setTotalNum(long totalNum) {
        mTotalNum = totalNum;
    }

    public List<Long> getIdList() {
        return mIdList;
    }

    public void setIdList(List<Long> idList) {
        mIdList = idList;
    }
}
