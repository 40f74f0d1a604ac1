/*
 * One notification row read by Gson: ids, icon, texts, unread count, source type, update time, and
 * an ext block that holds the follow-up action. The row is read-only after decoding, and the
 * title, subtitle, name and ext start non-null.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Notification {

    @SerializedName("id")
    private long mId;
    @SerializedName("icon")
    private String mIcon;

    @SerializedName("src_id")
    private long mSrcId;

    @SerializedName("title")
    private String mTitle = "";

    @SerializedName("subtitle")
    private String mSubtitle = "";

    @SerializedName("unread_count")
    private int mUnReadCount;

    /**
     * The src_type number is stored in mImpression and returned by getImpression; no mapping to
     * NotificationType happens here.
     */
    @SerializedName("src_type")
    private int mImpression;

    @SerializedName("updated_at")
    private Date mUpdatedAt;

    /**
     * Starting with an empty NotificationExt lets callers use getNotificationExt().getType() on a
     * record with no ext key; the type then resolves to OTHER because the stored code is 0.
     */
    @SerializedName("ext")
    private NotificationExt mNotificationExt = new NotificationExt();

    @SerializedName("name")
    private String mName = "";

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

    public NotificationExt getNotificationExt() {
        return mNotificationExt;
    }

    public String getName() {
        return mName;
    }
}
