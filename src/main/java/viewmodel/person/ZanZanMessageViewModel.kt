/*
 * Loads pages of like messages for one message type, marks single messages as read, and drops the
 * selected message when its praise detail request fails with code 10003. The view model registers
 * on the default EventBus in init and unregisters in onCleared. While registered, every
 * ReadLikeMessageEvent is copied into readMessageId, including the one readLikeMessage posts
 * itself. Callers set selectedMessage before calling checkMessageLocked.
 */
package viewmodel.person

import android.arch.lifecycle.MutableLiveData

import api.ApiExecutor
import api.ApiResultCallbackBuild
import api.PraisePraiseApi

import com.renrilin.library.api.json.type.JsonToken
import com.renrilin.pyyx.event.ChangeAtMeRedPointVisibilityEvent
import com.renrilin.pyyx.event.ReadLikeMessageEvent
import com.renrilin.pyyx.user.UserPreferences

import de.greenrobot.event.EventBus

import model.LikeMessage
import model.LikeMessagePageData
import model.MessageType
import model.PraiseQuestionResult

import request.DataResult

import com.renrilin.pyyx.user.viewmodel.KtPageViewModel

class ZanZanMessageViewModel(private val messageType: MessageType) : KtPageViewModel<LikeMessagePageData>() {

    val readMessageId = MutableLiveData<Long>()

    val removeMessageId = MutableLiveData<Long>()

    var selectedMessage: LikeMessage? = null

    init {
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    public fun onEventMainThread(event: ReadLikeMessageEvent) {
        readMessageId.value = event.messageId
    }

    override fun loadData(page: Int): ApiResultCallbackBuild<*> {
        val request = PraisePraiseApi.likeMessageList(page, messageType)
        return ApiExecutor.executeOnAsync<DataResult<LikeMessagePageData>>(request, object : JsonToken<DataResult<LikeMessagePageData>>() {
        }.type)
    }

    /**
     * A null page is ignored and never reaches super.bindPageData. This path can only turn the red
     * point on, never off.
     */
    override fun bindPageData(pageData: LikeMessagePageData?) {
        pageData?.let {
            if (it.showMineRedPoint) {
                EventBus.getDefault().post(ChangeAtMeRedPointVisibilityEvent(true))
            }
            super.bindPageData(pageData)
        }
    }

    fun readLikeMessage(messageId: Long) {
        val request = PraisePraiseApi.readLikeMessage(messageId)
        ApiExecutor.executeOnAsync<DataResult<LikeMessagePageData>>(request, object : JsonToken<DataResult<LikeMessagePageData>>() {
        }.type)._success = { result: Any ->
            // 结果可能是数据本身，也可能包在 DataResult 里
            val successResult = when {
                // The success value is typed Any, so both bare page data and a DataResult wrapping
                // it are accepted. Any other shape gives null, and then the red point stays as it
                // is.
                result is LikeMessagePageData -> result
                result is DataResult<*> && result.data is LikeMessagePageData -> result.data as? LikeMessagePageData
                else -> result as? LikeMessagePageData
            }

            EventBus.getDefault().post(ReadLikeMessageEvent(messageId))
            if (successResult?.showMineRedPoint == false) {
                EventBus.getDefault().post(ChangeAtMeRedPointVisibilityEvent(false))
            }
        }
    }

    fun checkMessageLocked() {
        selectedMessage?.let { message ->
            val messageId = message.id

            // 是本人过滤
            if(message.selectPersonId == UserPreferences.getCurrentPersonId()) {
                // The current user's own messages are never checked against the praise detail.
                return
            }

            val request = PraisePraiseApi.getPraiseDetail(message.zanId, message.groupId)
            ApiExecutor.executeOnAsync<DataResult<PraiseQuestionResult>>(request, object : JsonToken<DataResult<PraiseQuestionResult>>() {
            }.type).set_failure { code, msg ->
                code?.let {
                    // Only failure code 10003 removes the message, and it also clears
                    // selectedMessage. Other codes and a null code change nothing.
                    if (code == 10003) {
                        removeMessageId.value = messageId
                        selectedMessage = null
                    }
                }
            }
        }
    }

}
