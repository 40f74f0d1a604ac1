/*
 * Base for the share screens. It wraps a picture share with a progress flag, saves pictures to the
 * album and downloads a QR code image into LiveData. Subclasses fetch a QR URL and pass it to
 * loadQrCodeBitmap. Observers watch qrCode and showProgress.
 */
package viewmodel.share

import android.app.Activity
import android.arch.lifecycle.MutableLiveData
import android.graphics.Bitmap
import com.renrilin.common.PyyxLog
import com.renrilin.pyyx.helper.ApplicationHelper
import com.renrilin.pyyx.helper.ImageLoadHelper
import com.renrilin.pyyx.user.helper.AlbumHelper
import com.renrilin.pyyx.user.share.ShareListener
import com.renrilin.pyyx.user.share.ShareManager
import com.renrilin.pyyx.user.share.SharePlatform
import com.renrilin.pyyx.user.viewmodel.KtViewModel

open class BaseShareViewModel : KtViewModel() {
    val qrCode = MutableLiveData<Bitmap>()

    val showProgress = MutableLiveData<Boolean>()

    /**
     * showProgress is set true before the share starts and is set back to false in each of the
     * three listener outcomes. shareSuccessFun runs only on success, after the flag is cleared.
     * Errors are posted through PyyxLog.
     */
    fun sharePicture(activity: Activity, bitmap: Bitmap, sharePlatform: SharePlatform, shareSuccessFun: (() -> Unit)?) {

        showProgress.value = true
        ShareManager.sharePicture(activity, bitmap, sharePlatform, object : ShareListener {
            override fun onSuccess() {
                showProgress.value = false
                shareSuccessFun?.invoke()
            }

            override fun onError(throwable: Throwable?) {
                showProgress.value = false
                PyyxLog.postExceptionMessage(throwable)
            }

            override fun onCancel() {
                showProgress.value = false
            }
        })
    }

    fun savePicture(activity: Activity, bitmap: Bitmap) {
        AlbumHelper.storeBitmapToAlbum(activity, bitmap)
    }

    /**
     * Writes the downloaded bitmap, which may be null, into qrCode. A failed download leaves
     * qrCode unchanged.
     */
    private inner class LoadCallBack : ImageLoadHelper.LoadedCallback {
        override fun onBitmapLoaded(bitmap: Bitmap?) {
            qrCode.value = bitmap
        }

        override fun onBitmapFailed(e: Exception?) {}
    }

    fun loadQrCodeBitmap(url: String) {
        // Each call creates a new callback, so every completed download overwrites qrCode. The
        // last one to finish wins.
        ImageLoadHelper.downLoadBitmap(ApplicationHelper.getContext(), url, LoadCallBack())
    }
}
