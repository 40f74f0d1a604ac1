/*
 * Loads share info for a question id and a list of answer ids by calling the API executor
 * directly. It publishes the result and a loading flag, then starts the QR bitmap load. Callers
 * set questionId and answerIds before calling loadQuestionShareInfo.
 */
package viewmodel.share

import android.arch.lifecycle.MutableLiveData
import api.ApiExecutor
import api.SoulAnswerApi
import com.renrilin.library.api.json.type.JsonToken
import com.renrilin.widget.MyToast
import model.QuestionShare
import request.DataResult

class QuestionShareViewModel : BaseShareViewModel() {

    var questionId: Long? = null
    var answerIds: List<Long>? = null

    val questionShareInfo = MutableLiveData<QuestionShare>()
    val showLoading = MutableLiveData<Boolean>()

    fun loadQuestionShareInfo() {
        showLoading.value = true

        // Either id may still be null. It is passed on as null, and answerIds is converted to a
        // LongArray.
        val request = SoulAnswerApi.loadQuestionShareInfo(questionId, answerIds?.toLongArray())
        // The anonymous JsonToken subclass captures the generic DataResult<QuestionShare> type so
        // the response can be parsed into it.
        val call = ApiExecutor.executeOnAsync(request,
                object : JsonToken<DataResult<QuestionShare>>() {}.type)

        // Handles a bare QuestionShare or a DataResult wrapping one. A DataResult without a
        // QuestionShare, or any other result type, publishes null and loads no QR.
        call.set_success { result: Any ->
            when (result) {
                is QuestionShare -> {
                    showLoading.value = false
                    questionShareInfo.value = result
                    result.qrCode?.let { loadQrCodeBitmap(it) }
                }

                is DataResult<*> -> {
                    val shareInfo = result.data as? QuestionShare
                    showLoading.value = false
                    questionShareInfo.value = shareInfo
                    shareInfo?.qrCode?.let { loadQrCodeBitmap(it) }
                }

                else -> {
                    showLoading.value = false
                    questionShareInfo.value = null
                }
            }
        }

        // On failure showLoading is cleared and the message is shown as a toast.
        call.set_failure { _, s ->
            showLoading.value = false
            MyToast.showMsg(s)
        }

    }

}
