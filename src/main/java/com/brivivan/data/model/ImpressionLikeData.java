/*
 * Gson-mapped like notification with id, icon, title, unread count, source id and expanded data.
 * Icon and title default to empty strings and the data to an empty object, so those getters do not
 * return null for missing keys. Only the unread count can be changed locally.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.api.model.ImpLikeExpandData;

public class ImpressionLikeData {
    /**
     * 通知ID
     */
    @SerializedName("id")
    private long mId;

    /**
     * 图标
     */
    @SerializedName("icon")
    private String mIcon = "";

    @SerializedName("title")
    private String mTitle = "";

    /**
     * 此通知对应的未读消息
     */
    @SerializedName("unread_count")
    private int mUnReadCount;

    /**
     * 源ID
     */
    @SerializedName("src_id")
    private long mSrcId;

    /**
     * 对应印象及标签数据
     */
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

    public void setUnReadCount(int mUnReadCount) {
        this.mUnReadCount = mUnReadCount;
    }

}
