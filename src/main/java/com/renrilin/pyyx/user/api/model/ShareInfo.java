/*
 * Carries what one share channel needs, namely text, links, an icon and an optional local image,
 * mapped by Gson from the payload. getUrl and getIconUrl merge overlapping keys into one value,
 * while the plain getters return each raw field. The bitmap is transient, so neither Java
 * serialization nor Gson's default handling carries it; it exists only after setImageData.
 */
package com.renrilin.pyyx.user.api.model;

import android.graphics.Bitmap;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrilin.util.StringUtils;

import java.io.Serializable;

public class ShareInfo implements Serializable {
    @Expose
    @SerializedName("title")
    private String mTitle;
    @Expose
    @SerializedName("url")
    private String mUrl;
    @Expose
    @SerializedName("description")
    private String mDescription;
    @Expose
    @SerializedName("icon")
    private String mIcon;
    @Expose
    @SerializedName("text")
    private String mText;
    @Expose
    @SerializedName("site")
    private String mSite;
    @Expose
    @SerializedName("site_url")
    private String mSiteUrl;
    @Expose
    @SerializedName("imagePath")
    private String mImagePath;
    @Expose
    @SerializedName("imageData")
    private transient Bitmap mImageData;
    @Expose
    @SerializedName("warning")
    private String mWarning;
    @Expose
    @SerializedName("share_url")
    private String mShareUrl;

    @SerializedName("user_name")
    private String mUserName;
    @SerializedName("path")
    private String mPath;
    @SerializedName("web_page_url")
    private String mWebPageUrl;

    public String getUrl() {
        // Resolves share_url against url first, then that result against web_page_url, each
        // through StringUtils.getValidateValue. Share.getShareUrl relies on this combined value
        // rather than on the single fields.
        return StringUtils.getValidateValue(StringUtils.getValidateValue(mShareUrl, mUrl), mWebPageUrl);
    }

    public String getIconUrl() {
        // Combines icon with imagePath the same way, with icon passed first.
        return StringUtils.getValidateValue(mIcon, mImagePath);
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getText() {
        // Turns a missing text into an empty string so callers can use it without a null check.
        return mText == null ? "" : mText;
    }

    public String getIcon() {
        return mIcon;
    }

    public String getSite() {
        return mSite;
    }

    public String getSiteUrl() {
        return mSiteUrl;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public Bitmap getImageData() {
        return mImageData;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setSite(String site) {
        mSite = site;
    }

    public void setSiteUrl(String siteUrl) {
        mSiteUrl = siteUrl;
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    public void setImageData(Bitmap imageData) {
        mImageData = imageData;
    }

    public String getWarning() {
        return mWarning;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public String getShareUrl() {
        // Returns the raw share_url field only; getUrl gives the merged link.
        return mShareUrl;
    }

    public String getWebPageUrl() {
        return mWebPageUrl;
    }

    public void setShareUrl(String shareUrl) {
        mShareUrl = shareUrl;
    }

    public void setWarning(String warning) {
        mWarning = warning;
    }

    public void setWebPageUrl(String webPageUrl) {
        mWebPageUrl = webPageUrl;
    }
}
