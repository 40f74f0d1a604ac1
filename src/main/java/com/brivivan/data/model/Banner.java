/*
 * Describes one server-configured banner: image, target URL, source kind and id, size and sharing
 * text, all read from JSON by Gson. Boxed Integer and Long fields stay null when a key is missing,
 * so callers must check them before unboxing. toShare turns the banner's icon, title, URL and
 * description into share payloads for two WeChat targets.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.user.api.model.ShareInfo;

import java.io.Serializable;
import java.util.Date;

/**
 * 首页通知
 */
public class Banner implements Serializable {

    /**
     * Boxed rather than primitive so a missing id stays null instead of reading as 0.
     */
    @SerializedName("id")
    private Long mId;

    @SerializedName(value = "order")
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

    @SerializedName("icon")
    private String mIcon;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("description")
    private String mDescription;

    /**
     * Starts as an empty string, so a missing source name reads as empty rather than null.
     */
    @SerializedName("src_name")
    private String mSrcName = "";

    @SerializedName("type")
    private String mType;  // 1:广点通广告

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

        // Replaces a null title with an empty string, so callers never receive null here.
        return mTitle == null ? "" : mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getSrcName() {
        return mSrcName;
    }

    /**
     * Copies the fields straight across; the title goes in as stored, without the empty-string
     * fallback that getTitle applies.
     */
    public ShareInfo toShareInfo() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setIcon(mIcon);
        shareInfo.setTitle(mTitle);
        shareInfo.setUrl(mUrl);
        shareInfo.setDescription(mDescription);
        return shareInfo;
    }

    /**
     * Calls toShareInfo twice so the message target and the moment target each get a separate
     * object, and changing one leaves the other alone.
     */
    public Share toShare() {
        Share share = new Share();
        share.setWechatMessage(toShareInfo());
        share.setWechatMoment(toShareInfo());
        return share;
    }

    public String getType() {
        return mType;
    }
}
