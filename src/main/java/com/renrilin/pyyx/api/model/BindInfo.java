package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds one string per login platform under the JSON keys "weixin", "qq" and "weibo". Setters let
 * a value be replaced after the object is read.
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
        mQQ = QQ;
    }

    public String getWeibo() {
        return mWeibo;
    }

    public void setWeibo(String weibo) {
        mWeibo = weibo;
    }
}
