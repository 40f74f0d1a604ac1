/*
 * Requests a QR code for the share content's weApp value, downloads the image and hands the bitmap
 * to ShareManager for the platform given at construction. doShare fetches the code through
 * PersonModule and passes its URL to sharePicture, whether the success value is a QrCode or a
 * DataResult wrapping one. Failures of the request or the download dismiss the loading dialog, and
 * destroy calls cancel on the module.
 */
package com.renrilin.pyyx.user.share

import android.app.Activity
import android.graphics.Bitmap

import com.renrilin.common.helper.ImageLoadHelper
import com.renrilin.pyyx.user.viewmodel.person.PersonModule
import com.renrilin.util.StringUtils
import com.renrilin.widget.LoadingProgressDialog
import com.renrilin.widget.MyToast

import model.QrCode

import request.DataResult

class PictureShare(private val sharePlatform: SharePlatform) : IShare {

    val personModule = PersonModule()

    override fun doShare(activity: Activity, action: ShareAction) {
        if (StringUtils.isEmpty(action.shareContent?.weApp)) return
        val build = personModule.weAppQrCode(action.shareContent?.weApp!!)
        build.set_func {
            when (it) {
                is QrCode -> {
                    val qrCode = it.qrCode
                    // A null qrCode URL skips the download.
                    qrCode?.let { sharePicture(action, activity, it) }
                }
                is DataResult<*> -> {
                    val qrCode = (it.data as? QrCode)?.qrCode
                    if (qrCode != null) sharePicture(action, activity, qrCode)
                }
            }
        }
        build.failureCallback {
            LoadingProgressDialog.dismissDialog()
            MyToast.showMsg(it)
        }
    }

    private fun sharePicture(action: ShareAction, activity: Activity, qrCode: String) {
        ImageLoadHelper.downLoadBitmap(activity, qrCode, object : ImageLoadHelper.LoadedCallback {
            override fun onBitmapFailed(err: Exception?) {
                LoadingProgressDialog.dismissDialog()
            }

            override fun onBitmapLoaded(bitmap: Bitmap?) {
                // A null bitmap is dropped; otherwise the action's listener is passed along to
                // ShareManager.
                bitmap?.let { ShareManager.sharePicture(activity, it, sharePlatform, action.shareListener) }
            }
        })
    }


    override fun destroy() {
        personModule.cancel()
    }
}
