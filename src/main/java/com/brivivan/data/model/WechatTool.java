/*
 * Gson-mapped description of one tool entry: id, icons and texts, a jump target made of url, app
 * name and path, share texts and images, and a list of share platforms. The integer jump_type
 * selects how the entry is opened and is read through isMiniProgram and isOpenSystemBrowser, while
 * need_auth becomes a boolean through needAuth. Name, url and a share object can also be set in
 * code; the share object is transient, so Gson neither fills it from JSON nor writes it out.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WechatTool {
    /**
     * A fixed tool id that can be passed to WechatToolsData.findWechatTool.
     */
    public static final long ANONYMOUS_WECHAT_TOOL_ID = 5;
    /**
     * Jump type codes compared with mType; codes 3 and 2 have boolean accessors below, while code
     * 1 is visible only through getType.
     */
    private static final int TYPE_EXTERNAL_BROWSER = 3;
    private static final int TYPE_MINI_PROGRAM = 2;
    private static final int TYPE_INTERNAL_BROWSER = 1;

    @SerializedName("id")
    private long mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("url")
    private String mUrl;

    /**
     * Filled from the warning key and returned by getShareTextBig.
     */
    @SerializedName("warning")
    private String mShareTextBig;

    @SerializedName("h5_bottom_share_copy_small")
    private String mShareTextSmall;

    @SerializedName("h5_bottom_share_image")
    private String mShareBottomImage;

    @SerializedName("icon")
    private String mIcon;

    @SerializedName("icon_small")
    private String mSmallIcon;

    @SerializedName("desc")
    private String mDescription;

    @SerializedName("subtitle")
    private String mSubtitle;

    /**
     * Filled from the app_name key and returned by getWeapp.
     */
    @SerializedName("app_name")
    private String mWeapp;

    @SerializedName("jump_type")
    private int mType;

    @SerializedName("need_auth")
    private int mNeedAuth;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("title_weixin_friend")
    private String mTitleWeixin;//分享到微信好友的分享标题

    @SerializedName("title_weixin_moment")
    private String mTitleWeixinCircle;//分享到微信朋友圈的分享标题

    @SerializedName("user_name")
    private String mUserName;


    @SerializedName("web_page_url")
    private String mWebPageUrl;

    @SerializedName("share_url")
    private String mShareUrl;

    @SerializedName("path")
    private String mPath;

    /**
     * Gson skips transient fields by default, so this is set only through setShare.
     */
    private transient WechatMoment mShare;

    public String getShareBottomImage() {
        return mShareBottomImage;
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getIcon() {
        return mIcon;
    }

    public String getSmallIcon() {
        return mSmallIcon;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public String getWeapp() {
        return mWeapp;
    }

    /**
     * Null when share_platform is absent; the getter returns this same list.
     */
    @SerializedName("share_platform")
    private List<SharePlatform> mSharePlatformList;

    public static class SharePlatform {
        @SerializedName("id")
        private int mId;

        @SerializedName("name")
        private String mName;

        @SerializedName("icon")
        private String mIcon;

        public int getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }

        public String getIcon() {
            return mIcon;
        }

    }

    public List<SharePlatform> getSharePlatformList() {
        return mSharePlatformList;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setShare(WechatMoment share) {
        mShare = share;
    }

    public int getType() {
        return mType;
    }

    /**
     * True only for jump_type 2; with the default 0 from a missing key, both this and
     * isOpenSystemBrowser are false.
     */
    public boolean isMiniProgram() {
        return mType == TYPE_MINI_PROGRAM;
    }

    public boolean isOpenSystemBrowser() {
        return mType == TYPE_EXTERNAL_BROWSER;
    }

    /**
     * Only 1 requires auth; 0, a missing key or any other value gives false.
     */
    public boolean needAuth() {
        return mNeedAuth == 1;
    }

    public String getShareTextBig() {
        return mShareTextBig;
    }

    public String getShareTextSmall() {
        return mShareTextSmall;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getTitleWeixin() {
        return mTitleWeixin;
    }

    public String getTitleWeixinCircle() {
        return mTitleWeixinCircle;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public String getPath() {
        return mPath;
    }
}
