/*
 * Groups the bind results for QQ, Weibo and WeChat from one response; a provider whose key is
 * absent is left null, so callers check each getter's result before using it.
 */
package com.renrilin.pyyx.user.api.model;

import com.google.gson.annotations.SerializedName;

public class ThirdPartyBind {
    @SerializedName("qq")
    private BindResult mQQBindResult;

    @SerializedName("weibo")
    private BindResult mWeiboBindResult;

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
