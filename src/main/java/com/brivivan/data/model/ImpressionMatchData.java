/*
 * Gson-mapped match notification with id, source id, icon, title, subtitle, expanded data and an
 * update time. Text fields default to empty strings. The expanded data and the update time have no
 * defaults, so they are null when absent, and the class has no setters.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ImpressionMatchData {
    /**
     * 匹配信息ID
     */
    @SerializedName("id")
    private long mId;

    /**
     * 源ID
     */
    @SerializedName("src_id")
    private long mSrcId;

    /**
     * 图标
     */
    @SerializedName("icon")
    private String mIcon = "";

    @SerializedName("title")
    private String mTitle = "";

    @SerializedName("subtitle")
    private String mSubtitle = "";

    /**
     * 此推荐对应印象标签数据
     */
    @SerializedName("data")
    private ImpMatchExpandData mExpandData;

    @SerializedName("updated_at")
    private Date mUpdatedAt;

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
