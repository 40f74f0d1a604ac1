/*
 * Loads pages of one person's achievements and exposes LiveData that a view observes: an invite
 * button flag, bottom spacing, a progress flag, a downloaded QR code bitmap and share data. Paging
 * runs through loadData and bindPageData. The two actions each turn progress on and make one async
 * request. Each accepts the result either bare or wrapped in a DataResult, and clears progress on
 * every success and failure path.
 */
package viewmodel.person

import android.arch.lifecycle.MutableLiveData
import android.graphics.Bitmap
import api.ApiExecutor
import api.ApiResultCallbackBuild
import api.IResult
import api.PraisePraiseApi
import com.renrilin.library.api.json.type.JsonToken
import com.renrilin.pyyx.user.UserPreferences
import com.renrilin.widget.MyToast
import fragment.PraisePraiseFragment
import com.renrilin.pyyx.user.helper.ImageDownloadHelper
import model.Achievement
import model.KtPageData
import model.PraiseQrcodeData
import model.ShareMinApplicationData
import request.DataResult
import com.renrilin.pyyx.user.viewmodel.KtPageViewModel

class AchievementListViewModel(
    val personId: Long,
    val personKey: String
) : KtPageViewModel<KtPageData<Achievement>>() {

    /**
     * Set in bindPageData, and true only on the last page while the invite button is shown.
     */
    val showBottomSpace = MutableLiveData<Boolean>()
    val showInviteButton = MutableLiveData<Boolean>()

    val showProgress = MutableLiveData<Boolean>()
    /**
     * Gets a value only when the download returns a non-null bitmap; a null bitmap or a failure
     * shows a toast instead.
     */
    val qrCodeBitmap = MutableLiveData<Bitmap>()

    /**
     * Can be set to null by the fallback branch of shareWechatFriend.
     */
    val shareInfo = MutableLiveData<ShareMinApplicationData>()

    /**
     * One helper instance serves every QR code download this view model starts.
     */
    private val imageDownload = ImageDownloadHelper()

    override fun loadData(page: Int): ApiResultCallbackBuild<*> {
        val request = PraisePraiseApi.achievementList(page, personId, personKey)
        val type = object : JsonToken<DataResult<KtPageData<Achievement>>>() {}.type
        return ApiExecutor.executeOnAsync<DataResult<KtPageData<Achievement>>>(request, type)
    }

    override fun bindPageData(data: KtPageData<Achievement>?) {
        super.bindPageData(data)
        // A null page leaves both flags unchanged.
        data?.apply {
            // Recomputed for every bound page; it needs both a bound WeChat account and the
            // fragment's flag enabled.
            showInviteButton.value =
                UserPreferences.isBindWechat() && PraisePraiseFragment.ENABLE_WECHAT_GROUP
            // Reads the value just assigned above. For example, hasMore false with the invite
            // shown gives true, while hasMore true always gives false.
            showBottomSpace.value = !hasMore && showInviteButton.value == true
        }
    }

    fun downloadAndSaveQrcode() {
        // Uses LiveData.setValue, as the callbacks below also do, so this method must be called on
        // the main thread.
        showProgress.value = true
        val request = PraisePraiseApi.getQrcode(false)
        val type = object : JsonToken<DataResult<PraiseQrcodeData>>() {}.type
        // Progress stays on until the image download finishes or either request fails.
        ApiExecutor.executeOnAsync<DataResult<PraiseQrcodeData>>(request, type).set_success { result: IResult ->
            // The result may arrive unwrapped or wrapped in a DataResult
            when {
                // The bare type is checked first; a DataResult is handled by the next branch.
                result is PraiseQrcodeData ->
                    imageDownload.downloadImage(result.saveImageUrl).successCallback { bitmap ->
                        showProgress.value = false
                        if (bitmap != null) {
                            qrCodeBitmap.value = bitmap
                        } else {
                            MyToast.showMsg("图片错误")
                        }
                    }.failureCallback {
                        showProgress.value = false
                        MyToast.showMsg("图片错误")
                    }
                result is DataResult<*> && result.data is PraiseQrcodeData -> {
                    (result.data as? PraiseQrcodeData)?.apply {
                        imageDownload.downloadImage(saveImageUrl).successCallback { bitmap ->
                            showProgress.value = false
                            if (bitmap != null) {
                                qrCodeBitmap.value = bitmap
                            } else {
                                MyToast.showMsg("图片错误")
                            }
                        }.failureCallback {
                            showProgress.value = false
                            MyToast.showMsg("图片错误")
                        }
                    }
                }
                // No data to save: the download of a missing url fails and clears progress.
                else -> (result as? PraiseQrcodeData).apply {
                    imageDownload.downloadImage(this?.saveImageUrl).successCallback { bitmap ->
                        showProgress.value = false
                        if (bitmap != null) {
                            qrCodeBitmap.value = bitmap
                        } else {
                            MyToast.showMsg("图片错误")
                        }
                    }.failureCallback {
                        showProgress.value = false
                        MyToast.showMsg("图片错误")
                    }
                }
            }
        }.failureCallback {
            showProgress.value = false
            // The failure value is shown directly as the toast text.
            MyToast.showMsg(it)
        }
    }

    fun shareWechatFriend() {
        // Turned on before the request starts, so a failed request still clears it in
        // failureCallback.
        showProgress.value = true
        val shareRequest = PraisePraiseApi.praiseShareInfo
        val type = object : JsonToken<DataResult<ShareMinApplicationData>>() {}.type
        // The result may be the bare share data or wrapped in a DataResult; other data publishes
        // null, which shares nothing. Every path, failure too, clears progress.
        ApiExecutor.executeOnAsync<DataResult<ShareMinApplicationData>>(shareRequest, type).set_success { result: IResult ->
            when {
                result is ShareMinApplicationData -> {
                    // Progress is cleared before shareInfo is set, so an observer reacting to the
                    // share already sees progress off.
                    showProgress.value = false
                    shareInfo.value = result
                }
                result is DataResult<*> && result.data is ShareMinApplicationData -> {
                    showProgress.value = false
                    shareInfo.value = (result.data as? ShareMinApplicationData)
                }
                else -> with(result as? ShareMinApplicationData) {
                    showProgress.value = false
                    shareInfo.value = this
                }
            }
        }.failureCallback {
            showProgress.value = false
            MyToast.showMsg(it)
        }
    }
}
