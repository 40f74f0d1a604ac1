/*
 * Wraps PraisePraiseModule requests for a praise detail screen and hands each result to a
 * caller-supplied callback as a typed value. Most methods get a request object from the module,
 * set its _func result handler and often a failure handler that shows a toast. A result may arrive
 * as the bare type or inside a DataResult, and each handler unwraps either form to the expected
 * type; any other payload becomes null. The two question loads share isLoadingQuestion, so only
 * one of them runs at a time, and destroy cancels module tasks and the image download.
 */
package viewmodel.praisepraise

import android.graphics.Bitmap
import com.renrilin.pyyx.api.model.Conversation
import com.renrilin.pyyx.api.model.ListData
import com.renrilin.widget.MyToast
import com.renrilin.pyyx.user.helper.ImageDownloadHelper
import model.PraiseQrcodeData
import model.PraiseQuestionItem
import model.PraiseQuestionResult
import model.QuestionItemParams
import model.ShareMinApplicationData
import module.praise_praise.PraisePraiseModule
import request.DataResult
import com.renrilin.pyyx.user.viewmodel.KtViewModel

class PraiseDetailViewModel(
        private val praisePraiseModule: PraisePraiseModule = PraisePraiseModule()
): KtViewModel() {

    /**
     * Used only by loadImage; its pending download is cancelled in destroy.
     */
    private val imageDownload = ImageDownloadHelper()
    
    /**
     * Shared guard for getPraiseQuestion and getPraiseQuestionItem: while it is true, a call to
     * either one returns at once. It is cleared in every result branch and in their failure
     * handlers.
     */
    var isLoadingQuestion: Boolean = false

    /**
     *
     * 获得点赞数据
     */
    fun getPraiseQuestion(questionId: Long, groupId: String, resetCd: Boolean, func: (PraiseQuestionResult?) -> Unit) {

        // A call made while a load is in flight is dropped without a word, so its func is never
        // invoked.
        if (isLoadingQuestion) return
        isLoadingQuestion = true

        val build = praisePraiseModule.getPraiseQuestion(groupId, questionId, resetCd)
        build._func = {
            when {
                it is PraiseQuestionResult -> {
                    isLoadingQuestion = false
                    func(it)
                }

                // Handles the wrapped form: data is checked to be a PraiseQuestionResult before
                // the cast, so this branch always passes a non-null value.
                it is DataResult<*> && it.data is PraiseQuestionResult -> {
                    val result = it.data as? PraiseQuestionResult
                    isLoadingQuestion = false
                    func(result)
                }

                else -> {
                    // Any other payload casts to null, so func still runs and gets null, and the
                    // guard is cleared.
                    val result = it as? PraiseQuestionResult
                    isLoadingQuestion = false
                    func(result)
                }
            }

        }
        // On failure only a toast is shown and func is not called, so callers waiting on func hear
        // nothing.
        build.failureCallback {
            isLoadingQuestion = false
            MyToast.showMsg(it)
        }
    }

    /**
     *
     * 获得点赞项数据
     */
    @Suppress("UNCHECKED_CAST")
    fun getPraiseQuestionItem(questionId: Long, groupId: String, func: (List<PraiseQuestionItem>?) -> Unit) {

        if (isLoadingQuestion) return
        isLoadingQuestion = true

        val build = praisePraiseModule.getPraiseQuestionItem(groupId,  questionId)
        build._func = {
            when {
                it is List<*> -> {
                    isLoadingQuestion = false
                    // The cast is unchecked, so element types are not verified here; a list of
                    // other items fails only when an element is read as PraiseQuestionItem.
                    func(it as List<PraiseQuestionItem>)
                }

                it is DataResult<*> && it.data is List<*> -> {
                    val result = it.data as? List<PraiseQuestionItem>
                    isLoadingQuestion = false
                    func(result)
                }

                else -> {
                    val result = it as? List<PraiseQuestionItem>
                    isLoadingQuestion = false
                    func(result)
                }
            }

        }
        build.failureCallback {
            isLoadingQuestion = false
            MyToast.showMsg(it)
        }
    }

    /**
     *
     * 点赞私聊
     */
    fun startChat(praiseId: Long?, praisePersonId: Long?, groupId: String?, func: (Conversation?) -> Unit) {

        val build = praisePraiseModule.startChat(praiseId, praisePersonId, groupId)
        build._func = {
            when {
                // Unlike the question loads, no guard is used, so repeated calls each send a
                // request.
                it is Conversation -> func(it)

                it is DataResult<*> && it.data is Conversation -> {
                    val result = it.data as? Conversation
                    func(result)
                }

                else -> {
                    val result = it as? Conversation
                    func(result)
                }
            }
        }
        build.failureCallback {
            MyToast.showMsg(it)
        }
    }

    /**
     *
     * 新增点赞
     */
    fun addPraise(groupId: String, questionId: Long, selectPersonId: Long, questionItemList: List<QuestionItemParams>, func: ((List<PraiseQuestionItem>?) -> Unit)?) {

        val build = praisePraiseModule.addPraise(groupId, questionId, selectPersonId, questionItemList)
        build._func = {
            when {
                // Results are ListData, and only dataList reaches func; func may be null, in which
                // case the result is dropped.
                it is ListData<*> -> func?.invoke(it.dataList as? List<PraiseQuestionItem>)

                it is DataResult<*> && it.data is ListData<*> -> {
                    val result = it.data as? ListData<PraiseQuestionItem>
                    func?.invoke(result?.dataList)
                }

                else -> {
                    val result = it as? ListData<PraiseQuestionItem>
                    func?.invoke(result?.dataList)
                }
            }

        }
        // Code 150001 fails without a toast; any other failure shows msg. In neither case is func
        // called.
        build.failureCallbacks { code, msg ->
            if (code == 150001) return@failureCallbacks

            MyToast.showMsg(msg)
        }
    }

    /**
     * 获得链接
     */
    fun getQrCodeInfo(isNew: Boolean, func: (PraiseQrcodeData?) -> Unit) {

        val build = praisePraiseModule.getQrCodeInfo(isNew)
        build._func = {
            when {
                it is PraiseQrcodeData -> func(it)

                it is DataResult<*> && it.data is PraiseQrcodeData -> {
                    val result = it.data as? PraiseQrcodeData
                    func(result)
                }

                else -> {
                    val result = it as? PraiseQrcodeData
                    func(result)
                }
            }
        }
        // Failure is reported as func(null) with no toast, so a null here can mean either a failed
        // request or an unexpected payload.
        build.failureCallback {

            func(null)
        }
    }

    /**
     * 获得分享小程序信息
     */
    fun getPraiseShareInfo(func: (ShareMinApplicationData?) -> Unit) {

        // No failure handler is set, so a failed request never calls func.
        praisePraiseModule.getPraiseShareInfo()._func = {
            when {
                it is ShareMinApplicationData -> func(it)

                it is DataResult<*> && it.data is ShareMinApplicationData -> {
                    val result = it.data as? ShareMinApplicationData
                    func(result)
                }

                else -> {
                    val result = it as? ShareMinApplicationData
                    func(result)
                }
            }
        }
    }

    /**
     *
     * 获得点赞数据
     */
    fun getPraiseDetail(id: Long, groupId: String, exitFunc: (()->Unit)?, func: (PraiseQuestionResult?) -> Unit) {

        val build = praisePraiseModule.getPraiseDetail(id, groupId)
        build._func = {
            when {
                it is PraiseQuestionResult -> func(it)

                it is DataResult<*> && it.data is PraiseQuestionResult -> {
                    val result = it.data as? PraiseQuestionResult
                    func(result)
                }

                else -> {
                    val result = it as? PraiseQuestionResult
                    func(result)
                }
            }

        }
        // Every failure shows msg, and code 150002 also calls exitFunc when one is given.
        build.failureCallbacks { code, msg ->
            MyToast.showMsg(msg)

            if (code == 150002) {
                exitFunc?.invoke()

            }
        }
    }

    /**
     *
     * 屏蔽
     */
    fun lockPraiseMessage(id: Long, groupId: String, isLock: Boolean) {


        // No handlers are attached, so the caller learns neither success nor failure.
        praisePraiseModule.lockPraiseMessage(id, groupId, isLock)
    }

    /**
     * 加载图片
     */
    fun loadImage(imageUrl: String?, func: (Bitmap?) -> Unit) {

        // A null URL does nothing, and func is not called.
        imageUrl?.let {
            imageDownload.downloadImage(it)
                    .successCallback {
                        func(it)
                    }
                    .failureCallback {
                        // On failure func gets null first, then the message is shown.
                        func(null)
                        MyToast.showMsg(it)
                    }
        }
    }

    /**
     * Call when the screen goes away so that pending requests and the image download stop.
     */
    fun destroy() {
        praisePraiseModule.cancelAllExecuteTask()
        imageDownload.cancelTask()
    }
}
