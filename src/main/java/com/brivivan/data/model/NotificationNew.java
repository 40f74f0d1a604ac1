/*
 * A Gson-mapped entry for the message page: ids, a source type code, an update time, an icon,
 * title and subtitle text, an unread count and an optional nested ExpandData holding an image
 * string.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/*消息页需要的透传信息*/
public class NotificationNew {
    @SerializedName("id")
    private long mId;
    /**
     * Holds the integer "src_type" value despite its name, and getImpression returns that int.
     */
    @SerializedName("src_type")
    private int mImpression;
    @SerializedName("src_id")
    private long mSrcId;
    @SerializedName("updated_at")
    private Date mUpdatedAt;
    @SerializedName("icon")
    private String mIcon;
    /**
     * The title and subtitle default to ""; mIcon, mUpdatedAt and mExpandData have no initial
     * value and are null when their keys are absent.
     */
    @SerializedName("title")
    private String mTitle = "";
    @SerializedName("subtitle")
    private String mSubtitle = "";
    @SerializedName("unread_count")
    private int mUnReadCount;
    @SerializedName("data")
    private ExpandData mExpandData;

    public long getSrcId() {
        return mSrcId;
    }

    public long getId() {

        return mId;
    }

    public int getImpression() {

        return mImpression;
    }

    public Date getUpdatedAt() {
        return mUpdatedAt;
    }

    public String getIcon() {
        return mIcon;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public int getUnReadCount() {
        return mUnReadCount;
    }

    public ExpandData getExpandData() {
        return mExpandData;
    }

    //消息扩展数据
    public static class ExpandData {
        @SerializedName("imp_image")
        private String mImpImage;

        public String getImpImage() {
            return mImpImage;
        }
    }
}
