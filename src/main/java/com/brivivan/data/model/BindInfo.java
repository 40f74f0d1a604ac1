/*
 * Records the account bound on each of three platforms, read from the JSON keys "weixin", "qq" and
 * "weibo", with setters so each entry can be changed in place.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, so it can be stored in Serializable containers along with other models in this
 * package.
 */
public class BindInfo implements Serializable {
    @SerializedName("weixin")
    private String mWeixin;
    @SerializedName("qq")
    private String mQQ;
    @SerializedName("weibo")
    private String mWeibo;

    public String getWeixin() {
        return mWeixin;
    }

    public void setWeixin(String weixin) {
        mWeixin = weixin;
    }

    public String getQQ() {
        return mQQ;
    }

    public void setQQ(String QQ) {
        this.mQQ = QQ;
    }

    public String getWeibo() {
        return mWeibo;
    }

    public void setWeibo(String weibo) {
        this.mWeibo = weibo;
    }
}
