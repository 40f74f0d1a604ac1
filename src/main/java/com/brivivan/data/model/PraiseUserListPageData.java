/*
 * PageData adding the largest like count, read from max_like_num and 0 when absent.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class PraiseUserListPageData<T> extends PageData<T> {
    @SerializedName("max_like_num")
    private int mMaxPraiseNum;

    public int getMaxPraiseNum() {
        return mMaxPraiseNum;
    }
}
