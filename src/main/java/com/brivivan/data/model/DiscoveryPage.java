/*
 * A page of discovery results that adds Gson-mapped extras to the generic page data: a tools
 * block, a slide card, a flag for showing the slide, and the slide's description.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class DiscoveryPage<T> extends PageData<T> {
    @SerializedName("wechat_tools")
    private WechatTools mWechatTools;

    @SerializedName("slide_bar")
    private SlideCard mSlideBar;

    @SerializedName("slide")
    private boolean mShowSlide;

    @SerializedName("slide_desc")
    private String mSlideDesc;

    /**
     * Never returns null; when the JSON has no tools block, a fresh empty instance is returned.
     */
    public WechatTools getWechatTools() {
        return null == mWechatTools ? new WechatTools() : mWechatTools;
    }

    public SlideCard getSlideBar() {
        return mSlideBar;
    }

    public boolean isShowSlide() {
        return mShowSlide;
    }

    public String getSlideDesc() {
        return mSlideDesc;
    }
}
