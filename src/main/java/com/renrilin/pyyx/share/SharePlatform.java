/*
 * Describes one share target as a pair of resource ids, an icon drawable and a name string, and
 * builds the preset lists of targets that the share dialog shows. The name string id also serves
 * as the platform's identity: each predicate compares it with one ssdk string id, and
 * ShareSDKManager uses these predicates to choose where a share goes. Instances are Serializable,
 * so a list of them can travel in fragment arguments.
 */
package com.renrilin.pyyx.share;

import com.renrilin.pyyx.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SharePlatform implements Serializable {

    private final int iconResId;

    private final int nameResId;

    /**
     * These are the preset codes that getPlatformListByType accepts, and INVITE is also the
     * default value of shareType.
     */
    public static final int ALL_PLAT_FORM = 1;
    public static final int WEIXIN_QQ = 2;
    public static final int WEIXIN = 3;
    public static final int INVITE = 4;

    /**
     * This field is public and can be changed; ShareSDKManager copies it into WeChat friend share
     * parameters, while Moments shares always use INVITE instead.
     */
    public int shareType = INVITE;

    /**
     * @param iconResId icon的背景resource
     * @param nameResId 名称的strings
     */
    public SharePlatform(int iconResId, int nameResId) {
        this.iconResId = iconResId;
        this.nameResId = nameResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getNameResId() {
        return nameResId;
    }

    /**
     * Identity checks compare only the name resource id, so two objects with the same name string
     * count as the same platform whatever their icons are.
     */
    public boolean isWeibo() {
        return getNameResId() == R.string.ssdk_sinaweibo;
    }

    public boolean isWechat() {
        return getNameResId() == R.string.ssdk_wechat;
    }

    public boolean isWechatmoments() {
        return getNameResId() == R.string.ssdk_wechatmoments;
    }

    public boolean isRenren() {
        return getNameResId() == R.string.ssdk_renren;
    }

    public boolean isShortMessage() {
        return getNameResId() == R.string.ssdk_shortmessage;
    }

    public boolean isQq() {
        return getNameResId() == R.string.ssdk_qq;
    }

    public boolean isQzone() {
        return getNameResId() == R.string.ssdk_qzone;
    }

    public boolean isCopyLink() {
        return getNameResId() == R.string.ssdk_copy_link;
    }

    /**
     * Each call builds a new list in a fixed display order: for example, WEIXIN gives two entries,
     * WEIXIN_QQ three (WeChat, Moments, QQ), INVITE three, and ALL_PLAT_FORM eight. Any other type
     * reaches default and returns an empty list, never null.
     */
    public static List<SharePlatform> getPlatformListByType(int type) {
        List<SharePlatform> platformList = new ArrayList<>();

        switch (type) {
            case WEIXIN:
                platformList.add(new SharePlatform(R.drawable.logo_wechat, R.string.ssdk_wechat));
                platformList.add(new SharePlatform(R.drawable.logo_wechatmoments, R.string.ssdk_wechatmoments));

                break;

            case WEIXIN_QQ:
                platformList.add(new SharePlatform(R.drawable.logo_wechat, R.string.ssdk_wechat));
                platformList.add(new SharePlatform(R.drawable.logo_wechatmoments, R.string.ssdk_wechatmoments));
                platformList.add(new SharePlatform(R.drawable.logo_qq, R.string.ssdk_qq));
                break;

            case ALL_PLAT_FORM:
                platformList.add(new SharePlatform(R.drawable.logo_wechat, R.string.ssdk_wechat));
                platformList.add(new SharePlatform(R.drawable.logo_wechatmoments, R.string.ssdk_wechatmoments));
                platformList.add(new SharePlatform(R.drawable.logo_renren, R.string.ssdk_renren));
                platformList.add(new SharePlatform(R.drawable.logo_shortmessage, R.string.ssdk_shortmessage));
                platformList.add(new SharePlatform(R.drawable.logo_qq, R.string.ssdk_qq));
                platformList.add(new SharePlatform(R.drawable.logo_qzone, R.string.ssdk_qzone));
                platformList.add(new SharePlatform(R.drawable.logo_sinaweibo, R.string.ssdk_sinaweibo));
                platformList.add(new SharePlatform(R.drawable.logo_copy_link, R.string.ssdk_copy_link));

                break;
            case INVITE:
                platformList.add(new SharePlatform(R.drawable.logo_wechat, R.string.ssdk_wechat));
                platformList.add(new SharePlatform(R.drawable.logo_shortmessage, R.string.ssdk_shortmessage));
                platformList.add(new SharePlatform(R.drawable.logo_copy_link, R.string.ssdk_copy_link));
                break;
            default:
                break;
        }
        return platformList;
    }
}
