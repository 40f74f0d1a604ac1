/*
 * Holds one like-notification row: ids, icon, title, unread count, an update time kept as a
 * string, and a nested ImpLikeExpandData. Only the unread count and the update time have setters,
 * so those are the only values callers can change after decoding.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

public class ImpressionLikeData {
    @SerializedName("id")
    private long mId;

    /**
     * The icon, title and expand data start non-null, so a record without those keys reads as an
     * empty string or an empty object instead of null.
     */
    @SerializedName("icon")
    private String mIcon = "";

    @SerializedName("src_id")
    private long mSrcId;

    @SerializedName("title")
    private String mTitle = "";

    @SerializedName("unread_count")
    private int mUnReadCount;

    @SerializedName("updated_at")
    private String mUpdataAt;

    @SerializedName("data")
    private ImpLikeExpandData mExpandData = new ImpLikeExpandData();

    public ImpLikeExpandData getExpandData() {
        return mExpandData;
    }

    public long getSrcId() {
        return mSrcId;
    }

    public long getId() {
        return mId;
    }

    public int getUnReadCount() {
        return mUnReadCount;
    }

    public String getIcon() {
        return mIcon;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setUnReadCount(int unReadCount) {
        mUnReadCount = unReadCount;
    }

    public String getmUpdataAt() {
        return mUpdataAt;
    }

    public void setmUpdataAt(String mUpdataAt) {
        this.mUpdataAt = mUpdataAt;
    }
}
