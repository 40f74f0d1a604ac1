/*
 * Loads question categories from the answer module into dataList and accepts several shapes of
 * result. The module's pending tasks are cancelled when the view model is cleared.
 */
package viewmodel.soulchat

import android.arch.lifecycle.MutableLiveData
import com.renrilin.common.result.Result
import com.renrilin.pyyx.api.model.QuestionType
import com.brivivan.data.model.ListData
import com.renrilin.pyyx.user.viewmodel.KtViewModel
import module.answer.IAnswerModule
import request.DataResult

class SoulChatViewModel internal constructor(private val answerModule: IAnswerModule): KtViewModel() {

    val dataList = MutableLiveData<List<QuestionType>>()

    fun loadQuestionCateGories() {
        // The result arrives either as a bare ListData or wrapped in a DataResult
        answerModule.loadQuestionCateGories().set_func {
            when (it) {
                is ListData<*> -> if (it.dataList != null) {
                    // The cast is unchecked, so elements are not verified to be QuestionType. A
                    // null list leaves the previous value in place.
                    this@SoulChatViewModel.dataList.value = it.dataList as List<QuestionType>
                }
                is DataResult<*> -> {
                    // Only a DataResult whose data is a ListData updates the list; any other
                    // payload is ignored.
                    if (it.data is ListData<*>) {
                        (it.data as? ListData<QuestionType>)?.let {
                            if (it.dataList != null) {
                                dataList.value = it.dataList
                            }
                        }
                    }
                }
                else -> {
                    (it as? ListData<QuestionType>)?.let {
                        if (it.dataList != null) {
                            dataList.value = it.dataList
                        }
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Pending module tasks are cancelled after the base cleanup, so their lifetime is tied to
        // this view model.
        answerModule.cancelAllExecuteTask()
    }

}
