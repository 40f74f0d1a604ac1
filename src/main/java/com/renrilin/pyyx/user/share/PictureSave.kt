/*
 * Requests a QR code for the share content's weApp value and saves the downloaded image to the
 * album. doShare passes the weApp string to downloadQrCode, which asks PersonModule for the code
 * and registers success and failure callbacks on the returned request. Success may deliver either
 * a QrCode or a DataResult wrapping one, and both paths download the image URL and store the
 * bitmap. The loading dialog is dismissed when the download ends or the request fails, and destroy
 * calls cancel on the module.
 */
package com.renrilin.pyyx.user.share

import android.app.Activity
import android.graphics.Bitmap

import com.renrilin.common.helper.ImageLoadHelper
import com.renrilin.pyyx.user.helper.AlbumHelper
import com.renrilin.pyyx.user.viewmodel.person.PersonModule
import com.renrilin.util.StringUtils
import com.renrilin.widget.LoadingProgressDialog
import com.renrilin.widget.MyToast

import model.QrCode

import request.DataResult

class PictureSave : IShare {

    val personModule = PersonModule()

    override fun doShare(activity: Activity, action: ShareAction) {
        downloadQrCode(activity, action.shareContent?.weApp)
    }

    private fun downloadQrCode(activity: Activity, weApp: String?) {
        // Returns early when StringUtils reports weApp empty; the !! below relies on that check
        // also covering null.
        if (StringUtils.isEmpty(weApp)) return
        val build = personModule.weAppQrCode(weApp!!)
        build.set_func {
            when (it) {
                is QrCode -> {
                    //保存到相册
                    ImageLoadHelper.downLoadBitmap(activity, it.qrCode, object : ImageLoadHelper.LoadedCallback {
                        override fun onBitmapFailed(err: Exception?) {
                            LoadingProgressDialog.dismissDialog()
                        }
                        override fun onBitmapLoaded(bitmap: Bitmap?) {
                            LoadingProgressDialog.dismissDialog()
                            // A null bitmap is dropped after the dialog closes.
                            bitmap?.let { AlbumHelper.storeBitmapToAlbum(activity, it) }
                        }
                    })
                }
                is DataResult<*> -> {
                    (it.data as? QrCode)?.let {
                        // A DataResult whose data is not a QrCode matches nothing, so no download
                        // starts.
                        ImageLoadHelper.downLoadBitmap(activity, it.qrCode, object : ImageLoadHelper.LoadedCallback {
                            override fun onBitmapFailed(err: Exception?) {
                                LoadingProgressDialog.dismissDialog()
                            }
                            override fun onBitmapLoaded(bitmap: Bitmap?) {
                                LoadingProgressDialog.dismissDialog()
                                bitmap?.let { AlbumHelper.storeBitmapToAlbum(activity, it) }
                            }
                        })
                    }
                }
            }
        }
        // A failed request closes the dialog and shows the message passed to the callback.
        build.failureCallback {
            LoadingProgressDialog.dismissDialog()
            MyToast.showMsg(it)
        }
    }

    override fun destroy() {
        personModule.cancel()
    }


}
