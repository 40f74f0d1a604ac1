/*
 * Serializable praise summary with an icon, a content text, a like count read from zan_num and a
 * same flag. Gson fills all four, and no setter changes them afterwards.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PraiseData implements Serializable {

    @SerializedName("icon")
    private String mIcon;

    @SerializedName("content")
    private String mContent;

    @SerializedName("zan_num")
    private long mPraiseCount;

    @SerializedName("same")
    private boolean isSame;

    public String getIcon() {
        return mIcon;
    }

    public String getContent() {
        return mContent;
    }

    public long getPraiseCount() {
        return mPraiseCount;
    }

    public boolean isSame() {
        return isSame;
    }
}
