/*
 * Adds slide and WeChat tool data to the base page, with Gson mapping each field from its
 * snake_case JSON key.
 */
package com.renrilin.pyyx.models;

import com.google.gson.annotations.SerializedName;

public class DiscoveryPage<T> extends BasePage<T> {

    @SerializedName("slide")
    private boolean showSlide;
    @SerializedName("slide_bar")
    private PySlide slideBar;
    @SerializedName("wechat_tools")
    private WechatTools wechatTools;
    @SerializedName("slide_desc")
    private String mSlideDesc;

    /**
     * Returns a fresh empty WechatTools when the field is absent, so callers never get null, but
     * changes made to that fresh object are not kept.
     */
    public WechatTools getWechatTools() {
        return wechatTools == null ? new WechatTools() : wechatTools;
    }

    public void setWechatTools(WechatTools wechatTools) {
        this.wechatTools = wechatTools;
    }

    public PySlide getSlideBar() {
        return slideBar;
    }

    public void setSlideBar(PySlide slideBar) {
        this.slideBar = slideBar;
    }

    public boolean isShowSlide() {
        return showSlide;
    }

    public void setShowSlide(boolean showSlide) {
        this.showSlide = showSlide;
    }

    /**
     * The slide description has only a getter; it is set by deserialization.
     */
    public String getSlideDesc() {
        return mSlideDesc;
    }
}
