/*
 * Holds a WeChat nickname and an avatar URL that can be set after construction, and reports
 * whether either one is missing.
 */
package com.brivivan.data.model.account;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class WeChatInfo {

    @SerializedName("nickname")
    private String mNickname;

    @SerializedName("headimgurl")
    private String mHeadimgurl;

    /**
     * This leaves both fields null, so isEmpty stays true until both are set.
     */
    public WeChatInfo() {
    }

    public WeChatInfo(String nickname, String headimgurl) {
        mNickname = nickname;
        mHeadimgurl = headimgurl;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    public String getHeadimgurl() {
        return mHeadimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        mHeadimgurl = headimgurl;
    }

    /**
     * Returns true when either field is null or empty. For example, nickname "a" with headimgurl
     * "" counts as empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(mNickname) || TextUtils.isEmpty(mHeadimgurl);
    }
}
