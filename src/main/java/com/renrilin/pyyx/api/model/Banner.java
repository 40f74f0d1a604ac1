/*
 * Holds one banner entry read by Gson. It uses boxed numbers, so absent numeric keys stay null
 * instead of reading as zero. Besides its getters, it converts itself into share data: toShareInfo
 * copies the icon, title, URL and description, and toShare places that info in both of the Share's
 * slots.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.user.api.model.Share;
import com.renrilin.pyyx.user.api.model.ShareInfo;

import java.io.Serializable;
import java.util.Date;

public class Banner implements Serializable {
    @SerializedName("id")
    private Long mId;

    @SerializedName("order")
    private Integer mOrder;

    @SerializedName("img_url")
    private String mImgUrl;

    @SerializedName("url")
    private String mUrl;

    @SerializedName("src_type")
    private Integer mSrcType;

    @SerializedName("created_at")
    private Date mCreatedAt;

    @SerializedName("updated_at")
    private Date mUpdatedAt;

    @SerializedName("src_id")
    private Long mSrcId;

    @SerializedName("app_version")
    private String mAppVersion;

    @SerializedName("width")
    private Integer mWidth;

    @SerializedName("height")
    private Integer mHeight;

    /**
     * The icon, title, URL and description are also the fields that feed the share conversion.
     */
    @SerializedName("icon")
    private String mIcon;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("description")
    private String mDescription;

    /**
     * Stays an empty string when the key is absent.
     */
    @SerializedName("src_name")
    private String mSrcName = "";

    @SerializedName("type")
    private String mType;

    @SerializedName("scheme")
    private String mScheme;

    public Long getId() {
        return mId;
    }

    public Integer getOrder() {
        return mOrder;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public String getUrl() {
        return mUrl;
    }

    public Integer getSrcType() {
        return mSrcType;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    public Date getUpdatedAt() {
        return mUpdatedAt;
    }

    public Long getSrcId() {
        return mSrcId;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public Integer getWidth() {
        return mWidth;
    }

    public Integer getHeight() {
        return mHeight;
    }

    public String getIcon() {
        return mIcon;
    }

    public String getTitle() {
        // A null title becomes an empty string here, unlike in toShareInfo.
        return mTitle == null ? "" : mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getSrcName() {
        return mSrcName;
    }

    public ShareInfo toShareInfo() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setIcon(mIcon);
        // Copies the raw field, so a missing title stays null in the share info.
        shareInfo.setTitle(mTitle);
        shareInfo.setUrl(mUrl);
        shareInfo.setDescription(mDescription);
        return shareInfo;
    }

    public Share toShare() {
        Share share = new Share();
        // toShareInfo runs twice, giving each slot its own ShareInfo object, so changing one
        // leaves the other unchanged.
        share.setWechatMessage(this.toShareInfo());
        share.setWechatMoment(this.toShareInfo());
        return share;
    }

    public String getType() {
        return mType;
    }

    public String getScheme() {
        return mScheme;
    }
}
