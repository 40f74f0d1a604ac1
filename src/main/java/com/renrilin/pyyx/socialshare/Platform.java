/*
 * Lists the share and bind targets the app offers, and for each one holds a key string, an icon
 * and a label resource. ShareActivity turns a group code into the list of targets shown in its
 * grid. ShareAdapter then draws each target with its icon and label. The enum constant name is
 * also passed to the SDK's SHARE_MEDIA conversion, so each constant name must match a SHARE_MEDIA
 * name.
 */
package com.renrilin.pyyx.socialshare;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.renrilin.pyyx.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public enum Platform {
    WEIXIN("wechat_friend", R.drawable.logo_wechat, R.string.ssdk_wechat),
    WEIXIN_CIRCLE("wechat_moment", R.drawable.logo_wechatmoments, R.string.ssdk_wechatmoments),

    RENREN("renren", R.drawable.logo_renren, R.string.ssdk_renren),
    SMS("sms", R.drawable.logo_shortmessage, R.string.ssdk_shortmessage),

    QQ("qq", R.drawable.logo_qq, R.string.ssdk_qq),
    QZONE("qzone", R.drawable.logo_qzone, R.string.ssdk_qzone),

    SINA("sina", R.drawable.logo_sinaweibo, R.string.ssdk_sinaweibo),

    COPY_LINK("copy", R.drawable.logo_copy_link, R.string.ssdk_copy_link);

    @DrawableRes
    private int mIconRes;
    @StringRes
    private int mTextRes;

    /**
     * Group codes for getPlatformsByGroup. GROUP_ALL and any unknown value fall through to the
     * default branch and give every platform.
     */
    public static final int GROUP_ALL = 0;
    public static final int GROUP_WECHAT_QQ = 1;
    public static final int GROUP_WECHAT = 2;
    public static final int GROUP_INVITE = 3;

    /**
     * The lowercase key given to the constructor; it is separate from name(), which is what the
     * share and bind code converts to SHARE_MEDIA.
     */
    private String mName;

    Platform(String name, @DrawableRes int iconRes, @StringRes int textRes) {
        this.mName = name;
        this.mIconRes = iconRes;
        this.mTextRes = textRes;
    }

    public int getIconRes() {
        return mIconRes;
    }

    public int getTextRes() {
        return mTextRes;
    }

    public String getName() {
        return mName;
    }

    /**
     * Each call builds a new ArrayList, so a caller can change the list without affecting anyone
     * else. For example, GROUP_INVITE (3) gives five entries: WEIXIN, WEIXIN_CIRCLE, QQ, QZONE,
     * SMS.
     */
    public static List<Platform> getPlatformsByGroup(int group) {
        switch (group) {
            case GROUP_WECHAT_QQ:
                return getTencentPlatform();
            case GROUP_WECHAT:
                return getWechatPlatform();
            case GROUP_INVITE:
                return getInvitePlatform();
            default:
                return getAllPlatform();
        }
    }

    private static List<Platform> getAllPlatform() {
        List<Platform> platformList = new ArrayList<>();
        // The list follows declaration order: WEIXIN, WEIXIN_CIRCLE, RENREN, SMS, QQ, QZONE, SINA,
        // COPY_LINK. Reordering the constants therefore reorders the full share grid.
        Collections.addAll(platformList, Platform.values());
        return platformList;
    }

    /**
     * WeChat friend, WeChat moments and QQ, in that order; QZONE is not included.
     */
    private static List<Platform> getTencentPlatform() {
        List<Platform> platformList = new ArrayList<>();
        platformList.add(Platform.WEIXIN);
        platformList.add(Platform.WEIXIN_CIRCLE);
        platformList.add(Platform.QQ);
        return platformList;
    }

    private static List<Platform> getWechatPlatform() {
        List<Platform> platformList = new ArrayList<>();
        platformList.add(Platform.WEIXIN);
        platformList.add(Platform.WEIXIN_CIRCLE);
        return platformList;
    }

    private static List<Platform> getInvitePlatform() {
        List<Platform> platformList = new ArrayList<>();
        platformList.add(Platform.WEIXIN);
        platformList.add(Platform.WEIXIN_CIRCLE);
        platformList.add(Platform.QQ);
        platformList.add(Platform.QZONE);
        platformList.add(Platform.SMS);
        return platformList;
    }
}
