/*
 * Opens the share and account-binding screens and sends WeChat mini-program shares through the
 * Umeng social SDK. The show*Platforms methods start ShareActivity with a numeric type and return
 * the ShareDispatcher singleton. The bind* overloads start PlatformBindActivity and register the
 * caller's BindCallback with PlatformBindDispatcher under a request code. shareWechatToMin builds
 * a UMMin and shares it right away if UserPreferences says WEIXIN is bound. Otherwise it binds
 * WEIXIN first, records the binding, and shares from the bind callback.
 */
package com.renrilin.pyyx.socialshare;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.renrilin.pyyx.user.api.model.Share;
import com.renrilin.pyyx.user.UserPreferences;

import model.ShareMinApplicationData;

import com.renrilin.pyyx.user.share.ShareListener;

public class ShareHelper {

    /**
     * A null share starts nothing. The dispatcher singleton is returned either way, so callers can
     * always chain on it. The 0, 0 transition makes the screen appear with no animation.
     */
    private static ShareDispatcher showSharePlatforms(Activity activity, int type, Share share) {
        if (share != null) {
            activity.startActivity(ShareActivity.createShareIntent(activity, type, share));
            activity.overridePendingTransition(0, 0);
        }
        return ShareDispatcher.getInstance();
    }

    public static ShareDispatcher showWeixinPlatforms(Activity activity, Share share) {
        return showSharePlatforms(activity, 2, share);
    }

    public static ShareDispatcher showWeixinQQPlatforms(Activity activity, Share share) {
        return showSharePlatforms(activity, 1, share);
    }

    public static ShareDispatcher showInvitePlatforms(Activity activity, Share share) {
        return showSharePlatforms(activity, 3, share);
    }

    /**
     * The same requestCode is put on the bind intent and used for the callback registration. The
     * activity is started before the callback is registered.
     */
    private static void bindPlatform(Activity activity, Platform platform, BindCallback callback, int requestCode) {
        activity.startActivity(PlatformBindActivity.createBindIntent(activity, platform, requestCode));
        activity.overridePendingTransition(0, 0);
        PlatformBindDispatcher.registerCallback(requestCode, callback);
    }

    /**
     * The SHARE_MEDIA value is found from the Platform constant's name, so the two enums must use
     * matching names. With a null listener, the SDK's result is not reported to anyone.
     */
    public static void unbindPlatform(Activity activity, Platform platform) {
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.convertToEmun(platform.name()), null);
    }

    /**
     * The local flag is cleared before the SDK call and does not depend on how the revocation
     * turns out.
     */
    public static void unbindWechatPlatform(Activity activity) {
        UserPreferences.setWechatBinded(false);
        unbindPlatform(activity, Platform.WEIXIN);
    }

    /**
     * The overloads without a requestCode pass 0 for it.
     */
    public static void bindWeixin(Activity activity, BindCallback callback) {
        bindPlatform(activity, Platform.WEIXIN, callback, 0);
    }

    public static void bindWeixin(Activity activity, BindCallback callback, int requestCode) {
        bindPlatform(activity, Platform.WEIXIN, callback, requestCode);
    }

    public static void bindQQ(Activity activity, BindCallback callback) {
        bindPlatform(activity, Platform.QQ, callback, 0);
    }

    public static void bindQQ(Activity activity, BindCallback callback, int requestCode) {
        bindPlatform(activity, Platform.QQ, callback, requestCode);
    }

    public static void bindWeibo(Activity activity, BindCallback callback) {
        bindPlatform(activity, Platform.SINA, callback, 0);
    }

    public static void bindWeibo(Activity activity, BindCallback callback, int requestCode) {
        bindPlatform(activity, Platform.SINA, callback, requestCode);
    }

    /**
     * The UMMin is built once, before the bind check, so the bind callback can reuse the same
     * object. In the unbound branch, the lambda ignores its platform and result arguments.
     * Whenever the callback fires, it marks WeChat as bound and shares.
     */
    public static void shareWechatToMin(Activity activity, ShareMinApplicationData data, ShareListener listener) {
        UMMin min = new UMMin(data.getUrl());
        min.setThumb(new UMImage(activity, data.getIcon()));
        min.setTitle(data.getTitle());
        min.setDescription(data.getDescription());
        min.setPath(data.getPath());
        min.setUserName(data.getUserName());

        if (UserPreferences.isBindWechat()) {
            shareMinApplication(activity, min, listener);
        } else {
            ShareHelper.bindWeixin(activity, (platform, result) -> {
                UserPreferences.setWechatBinded(true);
                shareMinApplication(activity, min, listener);
            });
        }
    }

    /**
     * Umeng's onResult, onError and onCancel are mapped to the listener's onSuccess, onError and
     * onCancel; onStart is ignored. The listener may be null, and then every outcome is dropped.
     */
    private static void shareMinApplication(Activity activity, UMMin min, ShareListener listener) {
        ShareAction action = new ShareAction(activity);
        action.setPlatform(SHARE_MEDIA.WEIXIN);
        action.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable);
                }

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        // The media is attached before share() so that it is part of the request that share()
        // sends.
        action.withMedia(min);
        action.share();
    }
}
