/*
 * Gson model that groups one ShareInfo per share channel, each under its own JSON key. getShareUrl
 * picks a link from three channels in a fixed order of preference, and setIcon applies one icon to
 * most channels at once. Both methods read only the channels that are present and skip null ones.
 */
package com.brivivan.data.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.user.api.model.ShareInfo;

import java.io.Serializable;

public class Share implements Serializable {
    @SerializedName("wx_moment")
    private ShareInfo mWechatMoment;
    @SerializedName("wx_messsage")
    private ShareInfo mWechatMessage;
    @SerializedName("weibo")
    private ShareInfo mWeibo;
    @SerializedName("qzone")
    private ShareInfo mQzone;
    @SerializedName("qq")
    private ShareInfo mQQ;
    @SerializedName("renren")
    private ShareInfo mRenren;
    @SerializedName("sms")
    private ShareInfo mSms;
    @SerializedName("copy")
    private ShareInfo mCopy;

    public ShareInfo getWechatMessage() {
        return mWechatMessage;
    }

    public ShareInfo getWechatMoment() {
        return mWechatMoment;
    }

    public ShareInfo getQQ() {
        return mQQ;
    }

    public ShareInfo getWeibo() {
        return mWeibo;
    }

    public ShareInfo getQzone() {
        return mQzone;
    }

    public ShareInfo getRenren() {
        return mRenren;
    }

    public ShareInfo getSms() {
        return mSms;
    }

    public ShareInfo getCopy() {
        return mCopy;
    }

    /**
     * Checks mCopy first, then mWechatMoment, then mWechatMessage, and takes the first URL that
     * TextUtils.isEmpty reports as neither null nor empty. For example, a copy channel with an
     * empty URL and a moment channel with a URL returns the moment URL. When no channel qualifies,
     * a fixed default link is returned, so the result is never null.
     */
    public String getShareUrl() {
        if (mCopy != null && (!TextUtils.isEmpty(mCopy.getUrl())))
            return mCopy.getUrl();

        if (mWechatMoment != null && (!TextUtils.isEmpty(mWechatMoment.getUrl())))
            return mWechatMoment.getUrl();

        if (mWechatMessage != null && (!TextUtils.isEmpty(mWechatMessage.getUrl())))
            return mWechatMessage.getUrl();

        return "http://www.sharesite.example/";
    }

    /**
     * Sets the icon on six channels and leaves mSms and mCopy unchanged; null channels are skipped
     * rather than created.
     */
    public void setIcon(String shareIcon) {
        if (getQQ() != null)
            getQQ().setIcon(shareIcon);

        if (getWechatMessage() != null)
            getWechatMessage().setIcon(shareIcon);

        if (getWechatMoment() != null)
            getWechatMoment().setIcon(shareIcon);

        if (getRenren() != null)
            getRenren().setIcon(shareIcon);

        if (getWeibo() != null)
            getWeibo().setIcon(shareIcon);

        if (getQzone() != null)
            getQzone().setIcon(shareIcon);
    }

    public void setWechatMessage(ShareInfo mWechatMessage) {
        this.mWechatMessage = mWechatMessage;
    }

    public void setWechatMoment(ShareInfo mWechatMoment) {
        this.mWechatMoment = mWechatMoment;
    }
}
