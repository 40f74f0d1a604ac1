/*
 * Wraps ShareSDK behind a singleton that is created on first use: init and stop pass straight to
 * the SDK, and share sends one SharePlatform to the matching SDK platform. Routing tests the
 * SharePlatform identity predicates in a fixed order. The chosen branch takes that platform's
 * PyShare from the category, copies its fields into the platform's ShareParams, attaches the
 * caller's listener and starts the share. The overload that takes a Share turns it into a
 * PyShareCategory through JSON and then hands over to the first. A target that matches no branch,
 * such as copy link, starts no share.
 */
package com.renrilin.pyyx.share;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.brivivan.data.model.Share;
import com.renrilin.pyyx.models.PyShare;
import com.renrilin.pyyx.utils.JSONUtils;

public final class ShareSDKManager {


    private static final String SHARESDK_APP_KEY = "YOUR_SHARESDK_APP_KEY";


    private static ShareSDKManager instance;

    private ShareSDKManager() {
    }

    public static ShareSDKManager getInstance() {
        if (instance == null) {
            instance = new ShareSDKManager();
        }
        return instance;
    }

    /**
     * This should run before any share, because every share branch looks up its platform through
     * ShareSDK.getPlatform, which depends on an initialised SDK.
     */
    public void init(Context context) {
        ShareSDK.initSDK(context);
    }

    public void stop(Context context) {
        ShareSDK.stopSDK(context);
    }

    public void share(SharePlatform platform, PyShare.PyShareCategory shareCategory, Context context, PlatformActionListener platformActionListener) {
            // The Weibo, Renren, QQ and SMS branches read shareCategory and the chosen PyShare
            // without null checks, so callers must supply both for these targets; Qzone needs a
            // category but accepts a null share, and WeChat and Moments accept either being null.
            if (platform.isWeibo()) {
                PyShare share = shareCategory.getWeibo();
                SinaWeibo.ShareParams weibosp = new SinaWeibo.ShareParams();
                // Weibo receives only the text, with no title, URL or image.
                weibosp.setText(share.getText());
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                weibo.setPlatformActionListener( platformActionListener);
                weibo.share(weibosp);
            } else if (platform.isWechat()) {
            if (shareCategory != null) {
                PyShare share = shareCategory.getWx_messsage();
                if (share != null) {
                    Wechat.ShareParams chatsp = new Wechat.ShareParams();
                    // The friend share takes the SharePlatform's own shareType, while Moments
                    // always sets INVITE.
                    chatsp.shareType = platform.shareType;
                    chatsp.setTitle(share.getTitle());
                    chatsp.setText(share.getDescription());
                    chatsp.setUrl(share.getUrl());
                    chatsp.setImageUrl(share.getIcon());
                    // Both the image URL and the raw image data are passed on, and the SDK
                    // receives whichever the PyShare holds.
                    chatsp.setImageData(share.getImageData());

                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    wechat.setPlatformActionListener( platformActionListener);
                    wechat.share(chatsp);
                }
            }

        } else if (platform.isWechatmoments()) {
            if (shareCategory != null) {
                PyShare share = shareCategory.getWx_moment();
                shareInWechatMoments(platformActionListener, share);
            }
        } else if (platform.isRenren()) {
            PyShare share = shareCategory.getRenren();
            Renren.ShareParams renrensp = new Renren.ShareParams();
            renrensp.setTitle(share.getTitle());
            renrensp.setText(share.getText());
            renrensp.setComment(share.getDescription());
            renrensp.setUrl(share.getUrl());
            // A local image path wins over the icon URL when it is not empty; for example, an
            // imagePath that is null or "" falls back to setImageUrl with the icon.
            if (!TextUtils.isEmpty(share.getImagePath())) {
                renrensp.setImagePath(share.getImagePath());
            } else {
                renrensp.setImageUrl(share.getIcon());
            }
            Platform renren = ShareSDK.getPlatform(Renren.NAME);
            renren.setPlatformActionListener( platformActionListener);
            renren.share(renrensp);
        } else if (platform.isQq()) {
            PyShare share = shareCategory.getQq();
            QQ.ShareParams qqsp = new QQ.ShareParams();
            qqsp.setTitle(share.getTitle());
            // QQ takes the description as its text and links the title to the share URL.
            qqsp.setText(share.getDescription());
            qqsp.setTitleUrl(share.getUrl()); // 标题的超链接
            qqsp.setImageUrl(share.getIcon());
            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            qq.setPlatformActionListener( platformActionListener); // 设置分享事件回调
            qq.share(qqsp);

        } else if (platform.isQzone()) {
            PyShare share = shareCategory.getQzone();
            QZone.ShareParams qzonesp = new QZone.ShareParams();
            // With a null PyShare, an empty QZone.ShareParams is still shared rather than skipped.
            if (share != null) {
                qzonesp.setTitle(share.getTitle());
                qzonesp.setText(share.getDescription());
                qzonesp.setTitleUrl(share.getUrl());
                qzonesp.setSite(share.getSite());
                qzonesp.setSiteUrl(share.getSiteUrl());
                if (!TextUtils.isEmpty(share.getImagePath())) {
                    qzonesp.setImagePath(share.getImagePath());
                } else {
                    qzonesp.setImageUrl(share.getIcon());
                }
            }
            Platform qzone = ShareSDK.getPlatform(QZone.NAME);
            qzone.setPlatformActionListener(platformActionListener);
            qzone.share(qzonesp);

        } else if (platform.isShortMessage()) {
            PyShare share = shareCategory.getSms();
            // SMS takes its body from the text field, not the description as QQ and WeChat do.
            ShortMessage.ShareParams shortsp = new ShortMessage.ShareParams();
            shortsp.setTitle(share.getTitle());
            shortsp.setText(share.getText());
            shortsp.setUrl(share.getUrl());
            shortsp.setImageUrl(share.getIcon());
            Platform shortMessage = ShareSDK.getPlatform(ShortMessage.NAME);
            shortMessage.setPlatformActionListener( platformActionListener); // 设置分享事件回调
            shortMessage.share(shortsp);


        }
    }

    public void share(SharePlatform platform, Share share, Context context, PlatformActionListener platformActionListener) {
        // Serialises the Share model to JSON and parses that JSON again as a PyShareCategory, so
        // only fields whose JSON names match between the two types come across before the category
        // overload runs.
        PyShare.PyShareCategory convertData = JSONUtils.parseJSONObject(JSONUtils.toJson(share), PyShare.PyShareCategory.class);
        share(platform, convertData, context, platformActionListener);
    }

    /**
     * Returns without sharing when share is null, and always uses INVITE as shareType whatever the
     * caller's SharePlatform holds.
     */
    public void shareInWechatMoments(PlatformActionListener platformActionListener, PyShare share) {
        if (share != null) {
            WechatMoments.ShareParams wechatmomentsp = new WechatMoments.ShareParams();
            wechatmomentsp.shareType = SharePlatform.INVITE;
            wechatmomentsp.setTitle(share.getTitle());
            wechatmomentsp.setText(share.getDescription());
            wechatmomentsp.setUrl(share.getUrl());
            wechatmomentsp.setImageUrl(share.getIcon());
            wechatmomentsp.setImageData(share.getImageData());
            Platform wechatmoment = ShareSDK.getPlatform(WechatMoments.NAME);
            wechatmoment.setPlatformActionListener(platformActionListener);
            wechatmoment.share(wechatmomentsp);
        }
    }

}
