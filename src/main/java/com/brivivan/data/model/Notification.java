/*
 * Gson-mapped notification entry holding ids, display texts, an update time, an unread count and
 * an ext block of follow-up details. It is read through getters only. The strings name, title and
 * subtitle and the ext block start with defaults, so a response that omits those keys still gives
 * empty strings and a non-null NotificationExt.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Notification {
    @SerializedName("id")
    private long mId;

    @SerializedName("name")
    private String mName = "";

    @SerializedName("title")
    private String mTitle = "";

    @SerializedName("subtitle")
    private String mSubtitle = "";

    @SerializedName("src_id")
    private long mSrcId;

    @SerializedName("updated_at")
    private Date mUpdatedAt;

    /**
     * Filled from the src_type key; getImpression returns this raw integer unchanged.
     */
    @SerializedName("src_type")
    private int mImpression;

    @SerializedName("icon")
    private String mIcon;

    @SerializedName("unread_count")
    private int mUnReadCount;

    @SerializedName("ext")
    private NotificationExt mNotificationExt = new NotificationExt();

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
