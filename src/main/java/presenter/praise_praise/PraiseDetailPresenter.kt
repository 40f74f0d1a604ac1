/*
 * Wraps each praise request from PraisePraiseModule in a callback API for the view layer. Every
 * request object has its success handler assigned through `_func` inside `apply`, and then gets a
 * failure handler chained on. Each success handler narrows the raw result to the expected type. It
 * accepts either the type itself or a DataResult whose data is that type, and passes null
 * otherwise. Most failures are shown as a toast, and the callback is not run. The only shared
 * state is a flag that lets just one of the two question loads run at a time.
 */
package presenter.praise_praise

import android.graphics.Bitmap

import com.renrilin.pyyx.api.model.Conversation
import com.renrilin.pyyx.api.model.ListData
import com.renrilin.pyyx.views.MyToast

import model.PraiseQrcodeData
import model.PraiseQuestionItem
import model.PraiseQuestionResult
import model.QuestionItemParams
import model.ShareMinApplicationData

import module.praise_praise.PraisePraiseModule

import com.renrilin.pyyx.presenter.BasePresenter as KtBasePresenter

import request.DataResult

class PraiseDetailPresenter(private val praisePraiseModule: PraisePraiseModule = PraisePraiseModule()): KtBasePresenter(praisePraiseModule) {

    /**
     * Shared by getPraiseQuestion and getPraiseQuestionItem. While either request is in flight, a
     * call to either method is dropped without running its callback. Both the success and the
     * failure handlers reset the flag.
     */
    private var isLoadingQuestion = false

    fun getPraiseQuestion(questionId: Long, groupId: String, resetCd: Boolean, func: (PraiseQuestionResult?) -> Unit) {
        if (!isLoadingQuestion) {
            isLoadingQuestion = true
            // The module takes groupId before questionId, which is the reverse of this method's
            // parameter order.
            praisePraiseModule.getPraiseQuestion(groupId, questionId, resetCd)
                    .apply {
                        // For example, a DataResult holding a PraiseQuestionResult yields that
                        // inner object. A DataResult holding anything else, or a result of any
                        // other type, yields null, and func still runs.
                        _func = { result ->
                            val praiseQuestion = when (result) {
                                is PraiseQuestionResult -> result
                                is DataResult<*> -> if (result.data is PraiseQuestionResult) result.data as PraiseQuestionResult? else null
                                else -> result as? PraiseQuestionResult
                            }
                            isLoadingQuestion = false
                            func(praiseQuestion)
                        }
                    }
                    .failureCallback {
                        // Without this reset, a failed load would leave the flag set and block
                        // every later question load. func is not called on failure.
                        isLoadingQuestion = false
                        MyToast.showMsg(it)
                    }
        }
    }

    fun getPraiseQuestionItem(questionId: Long, groupId: String, func: (List<PraiseQuestionItem>?) -> Unit) {
        if (!isLoadingQuestion) {
            isLoadingQuestion = true
            praisePraiseModule.getPraiseQuestionItem(groupId, questionId)
                    .apply {
                        // Unwraps the same way as getPraiseQuestion, but checks only for a List.
                        // The element type is taken on trust from the cast.
                        _func = { result ->
                            val questionItemList = when (result) {
                                is List<*> -> {
                                    result as List<PraiseQuestionItem>
                                }
                                is DataResult<*> -> if (result.data is List<*>) result.data as List<PraiseQuestionItem>? else null
                                else -> result as? List<PraiseQuestionItem>
                            }
                            isLoadingQuestion = false
                            func(questionItemList)
                        }
                    }
                    .failureCallback {
                        isLoadingQuestion = false
                        MyToast.showMsg(it)
                    }
        }
    }

    /**
     * There is no in-flight guard here, so repeated taps each start a separate chat request.
     */
    fun startChat(praiseId: Long?, praisePersonId: Long?, groupId: String?, func: (Conversation?) -> Unit) {
        praisePraiseModule.startChat(praiseId, praisePersonId, groupId)
                .apply {
                    _func = {
                        val conversation = when (it) {
                            is Conversation -> it
                            is DataResult<*> -> if (it.data is Conversation) it.data as Conversation? else null
                            else -> it as? Conversation
                        }
                        func(conversation)
                    }
                }
                .failureCallback {
                    MyToast.showMsg(it)
                }
    }

    /**
     * func is optional. The result is expected to be a ListData, and only its dataList is passed
     * on, so a missing ListData gives func a null list.
     */
    fun addPraise(groupId: String, questionId: Long, selectPersonId: Long, questionItemList: List<QuestionItemParams>, func: ((List<PraiseQuestionItem>?) -> Unit)?) {
        praisePraiseModule.addPraise(groupId, questionId, selectPersonId, questionItemList)
                .apply {
                    _func = { result ->
                        val listData = when (result) {
                            is ListData<*> -> result
                            is DataResult<*> -> if (result.data is ListData<*>) result.data as ListData<*>? else null
                            else -> result as? ListData<*>
                        }
                        func?.invoke(listData?.dataList as List<PraiseQuestionItem>?)
                    }
                }
                .failureCallbacks { code, msg ->
                    // 150001 is handled silently, any other error is shown to the user
                    if (code != 150001) {
                        MyToast.showMsg(msg)
                    }
                }
    }

    /**
     * The failure handler calls func with null and shows no toast, so the caller gets exactly one
     * callback either way.
     */
    fun getQrCodeInfo(isNew: Boolean, func: (PraiseQrcodeData?) -> Unit) {
        praisePraiseModule.getQrCodeInfo(isNew)
                .apply {
                    _func = {
                        func.invoke(when(it) {
                            is PraiseQrcodeData -> it
                            is DataResult<*> -> if (it.data is PraiseQrcodeData) it.data as PraiseQrcodeData? else null
                            else -> it as? PraiseQrcodeData
                        })
                    }
                }
                .failureCallback {
                    func(null)
                }
    }

    /**
     * No failure handler is attached, so if this request fails, func is never called and nothing
     * is shown.
     */
    fun getPraiseShareInfo(func: (ShareMinApplicationData?) -> Unit) {
        praisePraiseModule.getPraiseShareInfo()
                .apply {
                    _func = {
                        val shareData = when (it) {
                            is ShareMinApplicationData -> it
                            is DataResult<*> -> if (it.data is ShareMinApplicationData) it.data as ShareMinApplicationData? else null
                            else -> it as? ShareMinApplicationData
                        }
                        func(shareData)
                    }
                }
    }

    /**
     * exitFunc is optional and is used only for one failure code.
     */
    fun getPraiseDetail(id: Long, groupId: String, exitFunc: (() -> Unit)?, func: (PraiseQuestionResult?) -> Unit) {
        praisePraiseModule.getPraiseDetail(id, groupId)
                .apply {
                    _func = {
                        val praiseQuestion = when (it) {
                            is PraiseQuestionResult -> it
                            is DataResult<*> -> if (it.data is PraiseQuestionResult) it.data as PraiseQuestionResult? else null
                            else -> it as? PraiseQuestionResult
                        }
                        func.invoke(praiseQuestion)
                    }
                }
                .failureCallbacks { code, message ->
                    MyToast.showMsg(message)
                    // After the toast, code 150002 also runs exitFunc so the caller can leave the
                    // screen. Other codes only show the message.
                    if (code == 150002) {
                        exitFunc?.invoke()
                    }
                }
    }

    fun lockPraiseMessage(id: Long, groupId: String, isLock: Boolean) {
        // Fire-and-forget: the request object returned by the module gets no success or failure
        // handler here.
        praisePraiseModule.lockPraiseMessage(id, groupId, isLock)
    }

    fun loadImage(imageUrl: String?, func: (Bitmap?) -> Unit) {
        // A null imageUrl skips the download entirely, and func is never called.
        imageUrl?.run {
            praisePraiseModule.downloadImage(this)
                    .successCallback { bitmap: Bitmap? ->
                        func(bitmap)
                    }
                    .failureCallback {
                        // func gets null before the toast, so the caller can clear its image state
                        // on failure.
                        func(null)
                        MyToast.showMsg(it)
                    }
        }
    }
}
