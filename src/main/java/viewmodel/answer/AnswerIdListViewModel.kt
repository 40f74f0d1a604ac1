/*
 * Loads the list of answer ids for a person and exposes it together with a loading flag.
 * loadAnswerIdList sets showLoading, runs the request asynchronously and clears the flag on either
 * outcome. On success it publishes the list's dataList to answerIdList, and on failure it shows a
 * toast instead.
 */
package viewmodel.answer

import android.arch.lifecycle.MutableLiveData
import api.ApiExecutor
import api.SoulAnswerApi
import com.renrilin.library.api.json.type.JsonToken
import com.brivivan.data.model.ListData
import com.renrilin.pyyx.user.viewmodel.KtViewModel
import com.renrilin.widget.MyToast
import request.DataResult

class AnswerIdListViewModel: KtViewModel() {
  val answerIdList = MutableLiveData<List<Long>>()
  val showLoading = MutableLiveData<Boolean>()

  fun loadAnswerIdList(personKey: String) {
    // Cleared when the request succeeds or fails.
    showLoading.value = true
    ApiExecutor
        .executeOnAsync(SoulAnswerApi.answerIds(personKey = personKey),
            object : JsonToken<DataResult<ListData<Long>>>() {}.type)
        .set_success { result ->
          var data: ListData<Long>? = null
          // Success may return the ListData directly or wrapped in a DataResult, and both publish
          // its dataList. Any other result publishes null because data is still null in the else
          // branch, so observers must accept a null list.
          if (result is ListData<*>) {
            data = result as? ListData<Long>
            showLoading.value = false
            answerIdList.value = data?.dataList
          } else if (result is DataResult<*>) {
            data = result.data as? ListData<Long>
            showLoading.value = false
            answerIdList.value = data?.dataList
          } else {
            showLoading.value = false
            answerIdList.value = data?.dataList
          }
        }.failureCallback {
          showLoading.value = false
          // answerIdList keeps its previous value when the request fails.
          MyToast.showMsg(it)
        }
  }
}
