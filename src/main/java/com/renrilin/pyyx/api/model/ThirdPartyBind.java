/*
 * Carries the bind result for three sign-in providers, one BindResult per JSON key. No field has
 * an initializer, so a getter returns null when its key was absent or null in the response.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

public class ThirdPartyBind {
    @SerializedName("qq")
    private BindResult mQQBindResult;
    @SerializedName("weibo")
    private BindResult mWeiboBindResult;
    @SerializedName("weixin")
    private BindResult mWechatBindResult;

    /**
     * 绑定状态，可以是：
     * true-绑定过
     * false-没有绑定
     * "unknow"-未知（返回false或者unknow时，让用户编辑）
     */
    public BindResult getQQBindResult() {
        return mQQBindResult;
    }

    /**
     * 绑定状态，可以是：
     * true-绑定过
     * false-没有绑定
     * "unknow"-未知（返回false或者unknow时，让用户编辑）
     */
    public BindResult getWeiboBindResult() {
        return mWeiboBindResult;
    }

    /**
     * 绑定状态，可以是：
     * true-绑定过
     * false-没有绑定
     * "unknow"-未知（返回false或者unknow时，让用户编辑）
     */
    public BindResult getWechatBindResult() {
        return mWechatBindResult;
    }
}
