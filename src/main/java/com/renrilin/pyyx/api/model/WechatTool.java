/*
 * Describes one tool entry read from JSON: display texts and icons, a target url or path, share
 * texts and images, and a list of share actions. The jump_type integer decides how the entry
 * opens: isMiniProgram and isOpenSystemBrowser compare it with private constants, and needAuth
 * tests its own flag for 1. Java field names often differ from the JSON keys, so the
 * @SerializedName value is what binds each field. Name, url, cover image and the new platform
 * value have setters; the other fields are read-only after parsing.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WechatTool {
  //匿名点赞的wechatToolId 为5
  public static final long ANONYMOUS_WECHAT_TOOL_ID = 5L;

  @SerializedName("icon")
  private String mIcon;
  @SerializedName("icon_small")
  private String mSmallIcon;
  @SerializedName("subtitle")
  private String mSubtitle;
  @SerializedName("path")
  private String mPath;
  @SerializedName("user_name")
  private String mUserName;
  @SerializedName("title")
  private String mTitle;
  /**
   * Filled from the warning key; getShareTextBig returns it.
   */
  @SerializedName("warning")
  private String mShareTextBig;
  @SerializedName("h5_bottom_share_copy_small")
  private String mShareTextSmall;
  @SerializedName("desc")
  private String mDescription;
  @SerializedName("title_weixin_friend")
  private String mTitleWeixin;
  @SerializedName("title_weixin_moment")
  private String mTitleWeixinCircle;
  @SerializedName("cover_img")
  private String mCoverImg;
  @SerializedName("id")
  private long mId;
  @SerializedName("name")
  private String mName;
  @SerializedName("url")
  private String mUrl;
  /**
   * Compared with the TYPE_ constants at the end of the class: 2 makes isMiniProgram true, 3 makes
   * isOpenSystemBrowser true, and 1 or any other value leaves both false.
   */
  @SerializedName("jump_type")
  private int mType;
  @SerializedName("h5_bottom_share_image")
  private String mShareBottomImage;
  /**
   * Null when the JSON has no share_platform key, since no list is created here.
   */
  @SerializedName("share_platform")
  private List<ShareAction> mShareActionList;
  @SerializedName("web_page_url")
  private String mWebPageUrl;
  @SerializedName("wx_new_platform")
  private String mWxNewPlatform;

  @SerializedName("share_url")
  private String mShareUrl;

  @SerializedName("app_name")
  private String mWeapp;

  /**
   * Raw integer; needAuth counts only the value 1 as true.
   */
  @SerializedName("need_auth") // 是否鉴权
  private int mNeedAuth;

  public String getShareBottomImage() {
    return mShareBottomImage;
  }

  public String getCoverImg() {
    return mCoverImg;
  }

  public void setCoverImg(String coverImg) {
    mCoverImg = coverImg;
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

  public List<ShareAction> getShareActionList() {
    return mShareActionList;
  }

  public void setName(String name) {
    mName = name;
  }

  public void setUrl(String url) {
    mUrl = url;
  }

  public int getType() {
    return mType;
  }

  public boolean isMiniProgram() {
    return mType == TYPE_MINI_PROGRAM;
  }

  public boolean isOpenSystemBrowser() {
    return mType == TYPE_EXTERNAL_BROWSER;
  }

  public boolean needAuth() {
    return mNeedAuth == 1;  // 是否鉴权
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

  public String getWxNewPlatform() {
    return mWxNewPlatform;
  }

  public void setWxNewPlatform(String wxNewPlatform) {
    mWxNewPlatform = wxNewPlatform;
  }

  /**
   * Codes matched against the jump_type value.
   */
  private static final int TYPE_INTERNAL_BROWSER = 1;
  private static final int TYPE_MINI_PROGRAM = 2;
  private static final int TYPE_EXTERNAL_BROWSER = 3;

  /**
   * One share target from share_platform, with an id, a name and an icon, all read-only after
   * parsing.
   */
  public static class ShareAction {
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
}
