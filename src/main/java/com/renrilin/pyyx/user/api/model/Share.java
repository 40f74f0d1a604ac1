/*
 * Groups one ShareInfo per share channel, each read by Gson from its own key. getShareUrl picks a
 * single usable link by trying the copy, moment and message entries in that order before a fixed
 * default, and setIcon pushes one icon address into the channel entries that exist.
 */
package com.renrilin.pyyx.user.api.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Share implements Serializable {
    @SerializedName("wx_messsage")
    private ShareInfo mWechatMessage;
    @SerializedName("wx_moment")
    private ShareInfo mWechatMoment;
    @SerializedName("qq")
    private ShareInfo mQQ;
    @SerializedName("weibo")
    private ShareInfo mWeibo;
    @SerializedName("qzone")
    private ShareInfo mQzone;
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
     * 作为最后的兜底, 如果没有获取到正确的分享地址
     * @return 分享的网址
     */
    public String getShareUrl(){
        // Each candidate is checked through ShareInfo.getUrl, which already merges that entry's
        // own URL keys. Example: copy absent, moment URL empty, message URL present, so the
        // message URL is returned.
        if(mCopy!=null&&!TextUtils.isEmpty(mCopy.getUrl())){
            return mCopy.getUrl();
        }

        if(mWechatMoment != null && !TextUtils.isEmpty(mWechatMoment.getUrl())){
            return mWechatMoment.getUrl();
        }

        if(mWechatMessage!=null&&!TextUtils.isEmpty(mWechatMessage.getUrl())){
            return mWechatMessage.getUrl();
        }
        // Reached only when none of the three entries has a non-empty URL.
        return "http://www.share.example/";
    }


    /**
     * Null channels are skipped, and the sms and copy entries are not touched here, so they keep
     * whatever icon the payload gave them.
     */
    public void setIcon(String iconUrl) {
        if (getQQ() != null)
            getQQ().setIcon(iconUrl);
        if (getWechatMessage() != null)
            getWechatMessage().setIcon(iconUrl);
        if (getWechatMoment() != null)
            getWechatMoment().setIcon(iconUrl);
        if (getRenren() != null)
            getRenren().setIcon(iconUrl);
        if (getWeibo() != null)
            getWeibo().setIcon(iconUrl);
        if (getQzone() != null)
            getQzone().setIcon(iconUrl);
    }

    public void setWechatMessage(ShareInfo wechatMessage) {
        mWechatMessage = wechatMessage;
    }

    public void setWechatMoment(ShareInfo wechatMoment) {
        mWechatMoment = wechatMoment;
    }
}
