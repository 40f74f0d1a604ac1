/*
 * Gson-mapped page of impression ids with a tag and a total count. The tag defaults to an empty
 * ImpressionTag. The id list has no default, so it is null when the JSON omits list.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ImpressionIdPage implements Serializable {


    @SerializedName("tag")
    private ImpressionTag mTag = new ImpressionTag();

    @SerializedName("total_num")
    private long mTotalNum;

    @SerializedName("list")
    private List<Long> mIdList;

    public ImpressionTag getTag() {
        return mTag;
    }

    public void setTag(ImpressionTag tag) {
        this.mTag = tag;
    }

    public long getTotalNum() {
        return mTotalNum;
    }

    public void setTotalNum(long mTotalNum) {
        this.mTotalNum = mTotalNum;
    }

    public List<Long> getIdList() {
        return mIdList;
    }

    public void setIdList(List<Long> idList) {
        this.mIdList = idList;
    }
}
