/*
 * Gson-mapped holder of one BindResult per platform, read from the weibo, qq and weixin keys; a
 * result whose key is absent stays null, so each getter may return null.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class ThirdPartyBindResult {
    @SerializedName("weibo")
    private BindResult mWeiboBindResult;

    @SerializedName("qq")
    private BindResult mQQBindResult;

    @SerializedName("weixin")
    private BindResult mWechatBindResult;

    public BindResult getQQBindResult() {
        return mQQBindResult;
    }

    public BindResult getWeiboBindResult() {
        return mWeiboBindResult;
    }

    public BindResult getWechatBindResult() {
        return mWechatBindResult;
    }

}
