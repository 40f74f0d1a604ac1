/*
 * Backs a person's home page screen. bindPageData pushes loaded PersonHomePageDataNew into
 * dataSourceLiveData, and the mapped LiveData recompute from it: layout choice, menu, blocking,
 * friend status and button text. User actions start ApiExecutor calls. On success they either
 * update relation and hasSendRequest or post RefreshHomePageEvent so the page reloads. The
 * instance registers on EventBus at construction and unregisters in onCleared. Most actions read
 * dataSourceLiveData, so they assume bindPageData has run; until then getRealPersonId falls back
 * to the constructor personId.
 */
package viewmodel.person

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.content.Context
import android.view.View

import api.AnonymousFriendDataResult
import api.ApiExecutor
import api.FriendApi
import api.FriendRelationDataResult

import com.renrilin.common.result.Result
import com.renrilin.library.api.json.type.JsonToken
import com.renrilin.pyyx.R
import com.renrilin.pyyx.api.model.FriendRelation
import com.renrilin.pyyx.api.model.FriendRequestFromType
import com.renrilin.pyyx.chat.ChatManager
import com.renrilin.pyyx.event.FriendRelationChangedEvent
import com.renrilin.pyyx.user.ReportType
import com.renrilin.pyyx.user.api.UserApi
import com.renrilin.pyyx.user.api.model.RelationType
import com.renrilin.pyyx.event.RefreshHomePageEvent
import com.renrilin.pyyx.user.viewmodel.KtViewModel
import com.renrilin.widget.MyToast

import de.greenrobot.event.EventBus

import model.PersonHomePageDataNew

import request.DataResult

/**
 * personId defaults to -1 and personKey to an empty string; personKey is only used by getSourceId
 * for anonymous pages.
 */
class PersonsHomePageViewModel(val personId: Long = -1, val personKey: String = "") : KtViewModel() {
    /**
     * Source label sent with getSourceId to UserApi.report and UserApi.block.
     */
    private val SOURCE_PERSON = "person"

    val dataSourceLiveData = MutableLiveData<PersonHomePageDataNew>()
    val showSendRequestDialog = MutableLiveData<Boolean>()
    val showLoading = MutableLiveData<Boolean>()
    val hasSendRequest = MutableLiveData<Boolean>()
    /**
     * Private so that only bindPageData, handleAddFriendCallback and handleFriendRelation change
     * it; the view reads it through isMyFriend.
     */
    private val relation = MutableLiveData<RelationType?>()
    val isAnonymous = MutableLiveData<Boolean>()
    val exitLiveData = MutableLiveData<Boolean>()

    /**
     * A null stat yields false here, because a null compared with false is not equal.
     */
    val showRealNameLayout: LiveData<Boolean> = Transformations.map(dataSourceLiveData, {
        it?.let {
            return@map it.stat?.isMe == false && it.stat?.anonymous == false
        }
        return@map false
    })

    val hideOptionMenu: LiveData<Boolean> = Transformations.map(dataSourceLiveData, {
        it?.let {
            return@map it.stat?.isMe == true
        }
        return@map false
    })

    val isMyFriend: LiveData<Boolean> = Transformations.map(relation, {
        return@map it == RelationType.FRIEND
    })

    /**
     * Even on an anonymous page the layout is hidden once the person is already a FRIEND.
     */
    val showAnonymousLayout: LiveData<Boolean> = Transformations.map(dataSourceLiveData, {
        it?.let {
            return@map it.stat?.isMe == false && it.stat?.anonymous == true
                    && it.person?.relationType != RelationType.FRIEND
        }
        return@map false
    })

    /**
     * Only the value 1 counts as blocked; null data also gives false.
     */
    val blocking: LiveData<Boolean> = Transformations.map(dataSourceLiveData, {
        return@map it?.blocking == 1
    })

    /**
     * Recomputed only when hasSendRequest changes, but it reads dataSourceLiveData inside.
     * bindPageData therefore sets the data before hasSendRequest, so the text reflects the new
     * person.
     */
    val anonymousBtnText: LiveData<String> = Transformations.map(hasSendRequest, {
        return@map getAnonymousBtnText(it == true)
    })

    init {
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus delivers this on the main thread, so LiveData values can be set directly. Events
     * for any other person id are ignored.
     */
    fun onEventMainThread(event: FriendRelationChangedEvent) {
        if (event.personId == getRealPersonId()) {
            handleFriendRelation(event.relationType, event.isDeleteFriend)
        }
    }

    private fun handleFriendRelation(relationType: RelationType?, isDeleteFriend: Boolean) {
        relation.value = relationType
        hasSendRequest.value = !isDeleteFriend//如果是删除好友申请就是false 反之亦然
    }


    fun getRealPersonId(): Long {
        return dataSourceLiveData.value?.person?.id ?: personId
    }

    /**
     * A pending application from the person wins over my own request. A sex of 1 selects the male
     * pronoun and any other value the female one. Without a loaded person it falls back to the
     * applied text.
     */
    private fun getAnonymousBtnText(hasSendRequest: Boolean): String {
        dataSourceLiveData.value?.person?.let {
            val isMan = 1 == it.sex
            if (it.isFriendApplied) {
                return if (isMan) "他想认识我" else "她想认识我"
            } else if (hasSendRequest) {
                return "已申请"
            }
            return if (isMan) "想认识他" else "想认识她"
        }
        return "已申请"
    }

    /**
     * Null data is ignored, leaving earlier values and the loading flag untouched.
     */
    fun bindPageData(data: PersonHomePageDataNew?) {
        data?.let {
            dataSourceLiveData.value = it
            isAnonymous.value = it.stat?.anonymous == true
            showLoading.value = false
            relation.value = data.person?.relationType
            // Marks the request as already sent whenever canRequest returns false.
            hasSendRequest.value = data.person?.canRequest() == false
        }
    }

    /**
     * Anonymous requests mark the request as sent but leave relation unchanged.
     */
    fun handleAddFriendCallback(data: FriendRelation?, anonymous: Boolean) {
        hasSendRequest.value = true
        if (!anonymous) {
            relation.value = data?.relationType
        }
    }

    /**
     * Only an anonymous page gives ANONYMOUS; no data yet also gives IMPRESSION_HOME.
     */
    fun getRequestFrom(): FriendRequestFromType {
        dataSourceLiveData.value?.stat?.let {
            if (it.anonymous) {
                return FriendRequestFromType.ANONYMOUS
            }
        }
        return FriendRequestFromType.IMPRESSION_HOME
    }

    /**
     * No failure callback is set, so a failed delete changes nothing locally.
     */
    fun deleteFriend() {
        ApiExecutor.executeOnAsync(FriendApi.deleteFriend(getRealPersonId()),
                object : JsonToken<FriendRelationDataResult>() {}.type)._success = {
            it.data?.let {
                MyToast.showMsg(it.message)
                handleFriendRelation(it.relationType, true)
                EventBus.getDefault().post(RefreshHomePageEvent())
            }
        }
    }

    fun reportUser(reportType: ReportType) {
        ApiExecutor.executeOnAsync(UserApi.report(SOURCE_PERSON, getSourceId(), reportType),
                object : JsonToken<Result>() {}.type)._success = {
            MyToast.showMsg(R.string.report_success)
        }
    }

    /**
     * If the person has applied to me, this answers through the anonymous API with their
     * personKey, returning silently when it is null. Otherwise it shows the request dialog. Before
     * data loads nothing happens.
     */
    fun sendAnonymousFriendRequest() {
        dataSourceLiveData.value?.person?.let {
            if (it.isFriendApplied) {
                val personKey = it.personKey ?: return
                showLoading.value = true
                ApiExecutor.executeOnAsync(FriendApi.sendAnonymousFriendRequest(getRequestFrom(), personKey, ""),
                        object : JsonToken<AnonymousFriendDataResult>() {}.type)
                        .failureCallback {
                            // The loading flag is cleared on both failure and success.
                            showLoading.value = false
                            MyToast.showMsg(it)
                        }
                        ._success = {
                            showLoading.value = false
                            EventBus.getDefault().post(RefreshHomePageEvent())
                        }
            } else {
                showSendRequestDialog.value = true
            }
        }
    }


    fun onAddFriendClick() {
        val relationType = dataSourceLiveData.value?.person?.relationType
        // FANS are requested directly. Success updates local state and also posts
        // FriendRelationChangedEvent, which this registered instance receives again and applies
        // with the same values.
        if (relationType == RelationType.FANS) {
            ApiExecutor.executeOnAsync(FriendApi.sendFriendRequest(getRequestFrom(), getRealPersonId(), ""),
                    object : JsonToken<DataResult<FriendRelation>>() {}.type)
                    .failureCallback {
                        MyToast.showMsg(it)
                    }
                    ._success = { result ->
                        handleFriendRelation(result.data?.relationType, false)
                        EventBus.getDefault().post(FriendRelationChangedEvent(getRealPersonId(), result.data?.relationType, false))
                    }
        } else {
            showSendRequestDialog.value = true
        }
    }

    fun onAnonymousChatClick(view: View) {
        startNewChat(true, view.context)
    }

    fun onRealChatClick(view: View) {
        startNewChat(false, view.context)
    }

    /**
     * Uses getRealPersonId, so before data loads the chat targets the constructor personId.
     */
    private fun startNewChat(anonymous: Boolean, context: Context) {
        ChatManager.getInstance().startChatToPerson(context, getRealPersonId(), false, anonymous)
    }

    /**
     * userId is null if nothing is loaded. The anonymous flag is sent as 1 for anonymous pages and
     * 0 otherwise.
     */
    fun unBlock() {
        val build = ApiExecutor.executeOnAsync(UserApi.unBlock(dataSourceLiveData.value?.person?.userId,
                isAnonymous = if (dataSourceLiveData.value?.stat?.anonymous == true) 1 else 0),
                object : JsonToken<Result>() {}.type)
        build._success = {
            EventBus.getDefault().post(RefreshHomePageEvent())
        }
        build.failureCallback {
            MyToast.showMsg(it)
        }
    }

    /**
     * Reloads the page on success and shows the failure message otherwise.
     */
    fun block() {
        val build = ApiExecutor.executeOnAsync(UserApi.block(SOURCE_PERSON, getSourceId(), 0L),
                object : JsonToken<Result>() {}.type)
        build._success = {
            EventBus.getDefault().post(RefreshHomePageEvent())
        }
        build.failureCallback {
            MyToast.showMsg(it)
        }
    }

    /**
     * An anonymous page returns personKey. Otherwise it returns the id as text, e.g. 42 gives
     * "42", or "-1" when neither data nor personId was given.
     */
    private fun getSourceId(): String {
        return if (dataSourceLiveData.value?.stat?.anonymous == true) personKey else getRealPersonId().toString()
    }
}
