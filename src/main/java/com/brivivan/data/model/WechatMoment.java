/*
 * Serializable Gson model of a shareable WeChat item that turns its fields into sharing objects.
 * toShareInfo applies fallbacks for the icon and the URL. toShare places two separately built
 * ShareInfo instances, one for each target, into a Share. toWechatTool builds a WechatTool that
 * points back to this object.
 */
package com.brivivan.data.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.user.api.model.ShareInfo;

import java.io.Serializable;

public class WechatMoment implements Serializable {
    @SerializedName("bind")
    private int mBind;

    @SerializedName("hot")
    private String mHot;

    // wx avatar
    @SerializedName("headimgurl")
    private String mHeadImgurl;

    @SerializedName("url")
    private String mUrl;

    @SerializedName("share_url")
    private String mShareUrl;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("warning")
    private String mWarning;

    @SerializedName("icon")
    private String mIcon;

    public int getBind() {
        return mBind;
    }

    public String getHot() {
        return mHot;
    }

    public String getHeadImgurl() {
        return mHeadImgurl;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * Falls back to mUrl when share_url is null or empty. For example, share_url "" with url "u"
     * returns "u". The result is still null if both are missing.
     */
    public String getShareUrl() {
        return TextUtils.isEmpty(mShareUrl) ? mUrl : mShareUrl;
    }

    public String getWarning() {
        return mWarning;
    }

    public String getIcon() {
        return mIcon;
    }

    public ShareInfo toShareInfo() {
        ShareInfo info = new ShareInfo();
        // TextUtils.isEmpty treats null and "" alike, so the headimgurl avatar stands in for any
        // missing icon.
        info.setIcon(TextUtils.isEmpty(mIcon) ? mHeadImgurl : mIcon);
        info.setTitle(mTitle);
        // This goes through getShareUrl so the url fallback applies here as well.
        info.setUrl(getShareUrl());
        info.setDescription(mDescription);
        return info;
    }

    public Share toShare() {
        Share share = new Share();
        // toShareInfo runs twice, so the message and the moment hold independent instances and
        // changing one leaves the other untouched.
        share.setWechatMessage(toShareInfo());
        share.setWechatMoment(toShareInfo());
        return share;
    }

    public WechatTool toWechatTool() {
        WechatTool tool = new WechatTool();
        tool.setName(mTitle);
        // The tool gets the raw url rather than the share URL, and holds a reference to this
        // object, not a copy.
        tool.setUrl(mUrl);
        tool.setShare(this);
        return tool;
    }
}
