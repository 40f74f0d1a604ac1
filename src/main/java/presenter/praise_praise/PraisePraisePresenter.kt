/*
 * Drives the paged praise group list and its side actions. loadData supplies each page's request,
 * bindPageData passes non-null pages to the view, and loadFailureHandler reports errors. The
 * isLoading flag is set before each load and cleared by the page listener, so loads never overlap.
 * QR code, share info, image download and group deletion each call the module and report back
 * through callbacks.
 */
package presenter.praise_praise

import android.graphics.Bitmap

import com.renrilin.pyyx.views.MyToast

import model.PraiseGroupResult
import model.PraiseQrcodeData
import model.ShareMinApplicationData

import com.renrilin.pyyx.user.ModuleBuild
import module.praise_praise.PraisePraiseModule

import request.DataResult

import viewmodel.PageListener
import viewmodel.PageViewModel

class PraisePraisePresenter
constructor(val ipraisePraiseView: IPraisePraiseView, private val praisePraiseModule: PraisePraiseModule = PraisePraiseModule())
    : PageViewModel<PraiseGroupResult>(praisePraiseModule) {
    // True from the start of a first or next page load until the page listener reports completion.
    // The listener is the only place it is reset.
    private var isLoading: Boolean = false

    init {
        setPageListener(object : PageListener {
            override fun onLoadComplete(page: Int, hasNextPage: Boolean) {
                isLoading = false
                ipraisePraiseView.loadComplete(page, hasNextPage)

            }
        })
    }

    // Calls func once with the QR code data. It passes null instead when the request fails or the
    // payload has another type. isNew goes straight to the module.
    fun getQrCodeInfo(isNew: Boolean, func: ((data: PraiseQrcodeData?) -> Unit)) {
        val qrCodeInfo = praisePraiseModule.getQrCodeInfo(isNew)
        // The result is either the data itself or wrapped in a KtDataResult
        qrCodeInfo.set_func {
            if (it is PraiseQrcodeData) {
                func(it)
            } else {
                if (it is DataResult<*> && it.data is PraiseQrcodeData) {
                    func(it.data as? PraiseQrcodeData)
                } else {
                    // Reached only when the payload is neither type, so the safe cast yields null.
                    func(it as? PraiseQrcodeData)
                }
            }
        }
        qrCodeInfo.failureCallback {
            func(null)
        }
    }

    fun getPraiseShareInfo(func: ((data: ShareMinApplicationData?) -> Unit)) {
        // The result is either the data itself or wrapped in a KtDataResult
        praisePraiseModule.getPraiseShareInfo()
                .set_func {
                    if (it is ShareMinApplicationData) {
                        func(it)
                    } else {
                        if (it is DataResult<*> && it.data is ShareMinApplicationData) {
                            func(it.data as? ShareMinApplicationData)
                        } else {
                            func(it as? ShareMinApplicationData)
                        }
                    }
                }
    }

    // A null imageUrl starts no download, and func is never called. On failure, func gets null
    // before the failure value is shown as a toast.
    fun loadImage(imageUrl: String?, func: ((bitmap: Bitmap?) -> Unit)) {
        imageUrl?.let {
            praisePraiseModule.downloadImage(it)
                    .successCallback { func(it) }
                    .failureCallback {
                        func(null)
                        MyToast.showMsg(it)
                    }
        }
    }

    // A call made while a load is still in flight is dropped, not queued.
    override fun loadFirstData() {
        if (!isLoading) {
            isLoading = true
            super.loadFirstData()
        }
    }

    override fun loadNextData() {
        if (!isLoading) {
            isLoading = true
            super.loadNextData()
        }
    }

    // Any code other than -1 shows the server message as a toast instead of the error view.
    override fun loadFailureHandler(code: Int, message: String) {
        // -1 signals a network failure
        if (code == -1) {
            ipraisePraiseView.showNetworkErrorView()
        } else {
            ipraisePraiseView.showToast(message)
        }
    }

    override fun loadData(page: Int): ModuleBuild {
        return praisePraiseModule.getPraiseList(page)
    }

    // Null page data is ignored and the view is left unchanged.
    override fun bindPageData(pageData: PraiseGroupResult?) {
        pageData?.let {
            ipraisePraiseView.bindPraiseGroupList(it)
        }
    }

    // Only failures are handled, by showing a toast; nothing happens here on success.
    fun deletePraiseGroup(groupId: String) {
        praisePraiseModule.deletePraiseGroup(groupId)
                .failureCallback {
                    MyToast.showMsg(it)
                }
    }

}
