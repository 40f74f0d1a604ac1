/*
 * Gson-mapped, Serializable holder of three strings, one for each of the weixin, qq and weibo
 * keys, each with a getter and setter. A key absent from the JSON leaves its field null.
 */
package com.renrilin.pyyx.user.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 微信、QQ和微博绑定信息
 */
public class BindInfo implements Serializable {

    @SerializedName(value = "weixin")
    private String mWeixin;

    @SerializedName(value = "qq")
    private String mQQ;

    @SerializedName(value = "weibo")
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
