/*
 * Praise summary decoded by Gson: the zan_num count as a long, an icon, content text and the same
 * flag. All fields are read-only, and missing keys leave 0, null or false.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PraiseData implements Serializable {

    @SerializedName("zan_num")
    private long mPraiseCount;

    @SerializedName("icon")
    private String mIcon;

    @SerializedName("content")
    private String mContent;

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
