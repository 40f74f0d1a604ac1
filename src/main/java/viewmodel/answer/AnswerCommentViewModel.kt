/*
 * Holds the state behind an answer's comment screen and sends new comments on that answer. It
 * listens on the default EventBus from construction until onCleared. An AnswerChangeEvent records
 * the answer and fills title and isMyAnswer, and a ShowAnswerCommentInputEvent sets showKeyboard.
 * commentAnswer reads the recorded answer's id, so it expects an AnswerChangeEvent to have arrived
 * first. It raises showLoading, sends the request asynchronously and, on success, clears loading
 * and posts a SoulAnswerCommentAddEvent for other listeners.
 */
package viewmodel.answer

import android.app.Activity
import android.arch.lifecycle.MutableLiveData
import api.AnswerCommentResult
import api.ApiExecutor
import api.SoulAnswerApi
import com.renrilin.library.api.json.type.JsonToken
import com.renrilin.pyyx.api.model.SoulAnswerComment
import com.renrilin.pyyx.event.AnswerChangeEvent
import com.renrilin.pyyx.event.ShowAnswerCommentInputEvent
import com.renrilin.pyyx.event.SoulAnswerCommentAddEvent
import com.renrilin.pyyx.user.api.model.SoulAnswer
import com.renrilin.pyyx.user.helper.PersonHelper
import com.renrilin.pyyx.user.viewmodel.KtViewModel
import com.renrilin.widget.PageAlert
import de.greenrobot.event.EventBus
import request.DataResult

class AnswerCommentViewModel: KtViewModel() {
  private var currentAnswer: SoulAnswer? = null
  val showLoading = MutableLiveData<Boolean>()
  val isMyAnswer = MutableLiveData<Boolean>()
  val showKeyboard = MutableLiveData<Boolean>()
  val title = MutableLiveData<String>()

  init {
    // Registering here pairs with the unregister in onCleared, so the bus refers to this object
    // only while it is alive.
    EventBus.getDefault().register(this)
  }

  override fun onCleared() {
    super.onCleared()
    EventBus.getDefault().unregister(this)
  }

  /**
   * EventBus calls this on the main thread by its method name, which the LiveData value setters
   * below require.
   */
  fun onEventMainThread(event: AnswerChangeEvent) {
    currentAnswer = event.soulAnswer
    title.value = event.soulAnswer.question.name
    isMyAnswer.value = PersonHelper.isMe(event.soulAnswer.owner)
  }

  fun onEventMainThread(event: ShowAnswerCommentInputEvent) {
    showKeyboard.value = true
  }

  fun commentAnswer(activity: Activity, commentContent: String?) {
    showLoading.value = true
    // If no AnswerChangeEvent has arrived yet, currentAnswer is null and the request is sent with
    // id -1.
    ApiExecutor
        .executeOnAsync(SoulAnswerApi.sendSoulAnswerComment(currentAnswer?.id ?: -1, 0, commentContent, 1),
            object : JsonToken<AnswerCommentResult>() {}.type)
        .set_success { result ->
          var comment: SoulAnswerComment? = null
          // The result may be the comment itself or a DataResult wrapping it. Any other result
          // still clears loading but posts an event with a null comment, so listeners must accept
          // null.
          if (result is SoulAnswerComment) {
            comment = result
            showLoading.value = false
            EventBus.getDefault().post(SoulAnswerCommentAddEvent(comment))
          } else if (result is DataResult<*>) {
            // as? gives null when data is not a SoulAnswerComment, so this event may also carry
            // null.
            comment = result.data as? SoulAnswerComment
            showLoading.value = false
            EventBus.getDefault().post(SoulAnswerCommentAddEvent(comment))
          } else {
            showLoading.value = false
            EventBus.getDefault().post(SoulAnswerCommentAddEvent(null))
          }
        }.failureCallback {
          showLoading.value = false
          PageAlert.showMsg(activity, it)
        }
  }

}
