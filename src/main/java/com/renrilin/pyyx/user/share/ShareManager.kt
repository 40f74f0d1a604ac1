/*
 * Starts shares and account operations through the Umeng social SDK, and launches WeChat mini
 * programs through the WeChat SDK. Each share method builds a ShareAction via createShareAction,
 * which fixes the platform and adapts Umeng's callback to ShareListener. It then attaches one
 * media object (a mini program, a web page or an image) and calls share(). bindPlatform and
 * unbindPlatform pass straight to UMShareAPI, and openMiniProgram sends a launch request with no
 * listener.
 */
package com.renrilin.pyyx.user.share

import android.app.Activity
import android.graphics.Bitmap
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb
import model.ShareMinApplicationData

object ShareManager {

    /**
     * Maps Umeng's result to onSuccess, its cancel to onCancel and its error to onError, passing
     * the throwable through; onStart is ignored. A null shareListener still gives a share whose
     * callbacks do nothing.
     */
    private fun createShareAction(activity: Activity, platform: SharePlatform, shareListener: ShareListener?): ShareAction {
        return ShareAction(activity)
                .setPlatform(platform.umPlatform)
                .setCallback(object : UMShareListener {
                    override fun onResult(p0: SHARE_MEDIA?) {
                        shareListener?.onSuccess()
                    }

                    override fun onCancel(p0: SHARE_MEDIA?) {
                        shareListener?.onCancel()
                    }

                    override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
                        shareListener?.onError(p1)
                    }

                    override fun onStart(p0: SHARE_MEDIA?) {

                    }
                })
    }

    /**
     * Always shares to WeChat friends, copying the thumbnail, the text, and the mini program's
     * path and userName from shareContent.
     */
    fun shareMinProgram(activity: Activity, shareContent: ShareContent, shareListener: ShareListener?) {
        val shareAction = createShareAction(activity, SharePlatform.WECHAT, shareListener)

        val min = UMMin(shareContent.url)
        min.setThumb(UMImage(activity, shareContent.icon))
        min.title = shareContent.title
        min.description = shareContent.description
        min.path = shareContent.path
        min.userName = shareContent.userName

        shareAction.withMedia(min).share()
    }

    /**
     * Works like the ShareContent overload, but a null shareContent makes the call do nothing. The
     * action is built, yet share() is never called, so the listener hears nothing.
     */
    fun shareMinProgram(activity: Activity, shareContent: ShareMinApplicationData?, shareListener: ShareListener?) {
        val shareAction = createShareAction(activity, SharePlatform.WECHAT, shareListener)

        if (shareContent != null) {
            val min = UMMin(shareContent.url)
            min.setThumb(UMImage(activity, shareContent.icon))
            min.title = shareContent.title
            min.description = shareContent.description
            min.path = shareContent.path
            min.userName = shareContent.userName

            shareAction.withMedia(min).share()
        }
    }

    /**
     * Shares a web page card to WeChat friends; shareWeb below does the same for Moments.
     */
    fun shareWechat(activity: Activity, shareContent: ShareContent, shareListener: ShareListener?) {
        val shareAction = createShareAction(activity, SharePlatform.WECHAT, shareListener)

        val web = UMWeb(shareContent.url)
        web.title = shareContent.title
        web.description = shareContent.description
        web.setThumb(UMImage(activity, shareContent.icon))
        shareAction.withMedia(web).share()
    }

    fun shareWeb(activity: Activity, shareContent: ShareContent, shareListener: ShareListener?) {
        val shareAction = createShareAction(activity, SharePlatform.MOMENT, shareListener)

        val web = UMWeb(shareContent.url)
        web.title = shareContent.title
        web.description = shareContent.description
        web.setThumb(UMImage(activity, shareContent.icon))
        shareAction.withMedia(web).share()
    }

    /**
     * The same bitmap serves as both the image and its thumbnail, and platform chooses between
     * friends and Moments.
     */
    fun sharePicture(activity: Activity, bitmap: Bitmap, platform: SharePlatform, shareListener: ShareListener?) {
        val shareAction = createShareAction(activity, platform, shareListener)

        val image = UMImage(activity, bitmap)
        image.setThumb(UMImage(activity, bitmap))
        shareAction.withMedia(image).share()
    }

    /**
     * Asks Umeng for the user's info on the platform and reports the outcome to listener.
     */
    fun bindPlatform(activity: Activity, platform: SharePlatform, listener: BindListener?) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform.umPlatform, listener)
    }

    /**
     * Removes the authorization Umeng keeps for this platform and reports the outcome to listener.
     */
    fun unbindPlatform(activity: Activity, platform: SharePlatform, listener: BindListener?) {
        UMShareAPI.get(activity).deleteOauth(activity, platform.umPlatform, listener);
    }

    fun openMiniProgram(activity: Activity, miniProgramInfo: OpenMiniProgramInfo) {
        // A new WXAPI is created on every call, and the result of sendReq is not passed back to
        // the caller.
        val api = WXAPIFactory.createWXAPI(activity, "WECHAT_APP_ID_PLACEHOLDER")

        val req = WXLaunchMiniProgram.Req()
        req.userName = miniProgramInfo.userName // 填小程序原始id
        req.path = miniProgramInfo.path                  // 拉起小程序页面的可带参路径
        // A null miniprogramType falls back to the release build.
        req.miniprogramType = miniProgramInfo.miniprogramType ?: WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE// 可选打开 开发版，体验版和正式版

        api.sendReq(req)
    }
}
