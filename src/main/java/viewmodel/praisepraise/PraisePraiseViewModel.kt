/*
 * Loads pages of praise groups through the KtPageViewModel flow, and adds QR code, share info,
 * image download and group delete calls that report back through callbacks or LiveData. isLoading
 * lets only one page request run at a time. It is reset on success, on bind and on failure.
 * Failures show showNetworkErrorView for HTTP errors and showToast for all other errors. destroy
 * cancels the tasks running in the module.
 */
package viewmodel.praisepraise

import android.arch.lifecycle.MutableLiveData
import android.graphics.Bitmap

import api.ApiExecutor
import api.ApiResultCallbackBuild
import api.PraisePraiseApi
import api.result.ResultCode

import com.renrilin.library.api.json.type.JsonToken
import com.renrilin.widget.MyToast

import com.renrilin.pyyx.user.helper.ImageDownloadHelper

import model.KtPageData
import model.PraiseGroupResult
import model.PraiseQrcodeData
import model.ShareMinApplicationData

import module.praise_praise.PraisePraiseModule

import request.DataResult

import com.renrilin.pyyx.user.viewmodel.KtPageViewModel

class PraisePraiseViewModel(private val praisePraiseModule: PraisePraiseModule = PraisePraiseModule())
    : KtPageViewModel<PraiseGroupResult>() {

    private val imageDownload: ImageDownloadHelper = ImageDownloadHelper()

    val showToast = MutableLiveData<String>()

    val showNetworkErrorView = MutableLiveData<Boolean>()

    /**
     * Set before a page request starts and cleared in loadSuccess, bindPageData or
     * loadFailureHandler. While it is true, further load calls are dropped.
     */
    var isLoading = false

    /**
     * Clears isLoading after the base class has handled the result, so a later load is no longer
     * dropped.
     */
    override fun loadSuccess(data: KtPageData<*>?) {
        super.loadSuccess(data)
        isLoading = false
    }

    override fun loadData(page: Int): ApiResultCallbackBuild<*> {
        val request = PraisePraiseApi.getPraiseList(page)
        return ApiExecutor.executeOnAsync<DataResult<PraiseGroupResult>>(request, object : JsonToken<DataResult<PraiseGroupResult>>() {
        }.type)
    }

    /**
     * func gets the data, unwrapped from a DataResult if needed. It gets null for any other type
     * and on any failure, whatever the failure code.
     */
    fun getQrCodeInfo(isNew: Boolean, func: (PraiseQrcodeData?) -> Unit) {
        val qrCodeInfo = praisePraiseModule.getQrCodeInfo(isNew)
        qrCodeInfo._func = { obj ->
            val result = if (obj is PraiseQrcodeData) {
                obj
            } else if (obj is DataResult<*> && obj.data is PraiseQrcodeData) {
                obj.data as? PraiseQrcodeData
            } else {
                null
            }
            func(result)
        }
        qrCodeInfo.failureCallback { code ->
            func(null)
        }
    }

    /**
     * No failure callback is attached here, unlike in getQrCodeInfo.
     */
    fun getPraiseShareInfo(func: (ShareMinApplicationData?) -> Unit) {
        praisePraiseModule.getPraiseShareInfo()._func = { obj ->
            val result = if (obj is ShareMinApplicationData) {
                obj
            } else if (obj is DataResult<*> && obj.data is ShareMinApplicationData) {
                obj.data as? ShareMinApplicationData
            } else {
                null
            }
            func(result)
        }
    }

    fun loadImage(imageUrl: String?, func: (Bitmap?) -> Unit) {
        // For a null url, func is never called.
        imageUrl?.let {
            imageDownload.downloadImage(imageUrl).successCallback { bitmap ->
                func(bitmap)
            }.failureCallback {
                // On failure, func gets null and the failure message is shown as a toast.
                func(null)
                MyToast.showMsg(it)
            }
        }
    }

    override fun loadFirstData() {
        // The flag is set before super runs, so any overlapping call is dropped until a success,
        // bind or failure resets it.
        if (isLoading) {
            return
        }
        isLoading = true
        super.loadFirstData()
    }

    override fun loadNextData() {
        if (isLoading) {
            return
        }
        isLoading = true
        super.loadNextData()
    }

    override fun loadFailureHandler(code: Int, message: String) {
        isLoading = false
        // For an HTTP error, the message is not shown.
        if (code == ResultCode.HTTP_ERROR) {
            showNetworkErrorView.value = true
        } else {
            showToast.value = message
        }
    }

    override fun bindPageData(data: PraiseGroupResult?) {
        super.bindPageData(data)
        isLoading = false
    }

    fun deletePraiseGroup(groupId: String) {
        // Only a failure message is pushed to showToast; success has no effect here.
        praisePraiseModule.deletePraiseGroup(groupId).failureCallback {
            showToast.value = it
        }
    }

    fun destroy() {
        praisePraiseModule.cancelAllExecuteTask()
    }

}
