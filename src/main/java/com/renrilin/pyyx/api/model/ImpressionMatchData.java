/*
 * Holds one impression-match row: ids, icon, title, subtitle, nested ImpMatchExpandData, and an
 * update time typed as Date, so decoding it depends on the date format the Gson instance uses.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ImpressionMatchData {

    @SerializedName("id")
    private long mId;

    @SerializedName("icon")
    private String mIcon = "";

    @SerializedName("src_id")
    private long mSrcId;

    @SerializedName("subtitle")
    private String mSubtitle = "";

    @SerializedName("title")
    private String mTitle = "";

    @SerializedName("updated_at")
    private Date mUpdatedAt;

    /**
     * Unlike the string fields, the expand data has no default, so getExpandData returns null when
     * the data key is absent.
     */
    @SerializedName("data")
    private ImpMatchExpandData mExpandData;

    public ImpMatchExpandData getExpandData() {
        return mExpandData;
    }

    public Date getUpdatedAt() {
        return mUpdatedAt;
    }


    public long getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public long getSrcId() {
        return mSrcId;
    }

    public String getIcon() {
        return mIcon;
    }
}
