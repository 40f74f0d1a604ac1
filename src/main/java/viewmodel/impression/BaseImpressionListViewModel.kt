/*
 * Base for paged impression lists that shares the like action and the page-load failure handling.
 * like sends the request and reports through LiveData. likeChangeImpression is set on success,
 * minusLikeNumImpressionId on a PERSON_NO_PERMISSION refusal, and a toast appears for any failure.
 * Page loads that fail with HTTP_ERROR set showNetWorkError; other codes show the message.
 */
package viewmodel.impression

import android.arch.lifecycle.MutableLiveData

import api.ApiExecutor
import api.ImpressionApi

import com.renrilin.common.result.Result
import com.renrilin.common.result.ResultCode
import com.renrilin.library.api.FailureListener
import com.renrilin.library.api.json.type.JsonToken
import com.renrilin.pyyx.user.api.model.Impression
import com.renrilin.pyyx.user.viewmodel.KtPageViewModel
import com.renrilin.widget.MyToast

import model.KtPageData

/**
 * 印象列表ViewModel
 */
abstract class BaseImpressionListViewModel<T : KtPageData<Impression>> : KtPageViewModel<T>() {
    /**
     * Set to true on an HTTP_ERROR page-load failure so the screen can show its network-error
     * view.
     */
    val showNetWorkError = MutableLiveData<Boolean>()

    /**
     * 印象点赞减号的Id
     */
    val minusLikeNumImpressionId = MutableLiveData<Long>()

    /**
     * 印象就赞有变化
     */
    val likeChangeImpression = MutableLiveData<Impression>()

    /**
     * 印象点赞
     */
    fun like(impression: Impression) {
        val build = ApiExecutor.executeOnAsync(ImpressionApi.likeImpression(impression.id),
                object : JsonToken<Result>() {}.getType())
        build.set_success { result ->
            likeChangeImpression.value = impression
        }
        build.failureCallback(object : FailureListener {
            override fun failure(code: Int, msg: String?) {
                // On this code the id is posted to minusLikeNumImpressionId, and the toast below
                // still runs as well.
                if (code == ResultCode.PERSON_NO_PERMISSION) {
                    minusLikeNumImpressionId.value = impression.id
                }
                MyToast.showMsg(msg)
            }
        })
    }

    override fun loadFailureHandler(code: Int, msg: String) {
        // The base handler runs before the failure is reported here.
        super.loadFailureHandler(code, msg)
        if (code == ResultCode.HTTP_ERROR) {
            showNetWorkError.value = true
        } else {
            MyToast.showMsg(msg)
        }
    }
}
