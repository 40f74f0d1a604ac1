/*
 * Backs an impression detail screen. Each action sends an async request through ApiExecutor. The
 * result reaches the UI through a MutableLiveData value, or through a toast on failure.
 * impressionData is the shared state: loadImpression fills it, showAddFriendBtn is derived from
 * it, and onAddFriendClick and the EventBus handler read its owner. The instance registers on
 * EventBus when it is built and unregisters in onCleared, so a relation change for the
 * impression's owner triggers a reload.
 */
package viewmodel.impression

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import api.ApiExecutor
import api.CommentResult
import api.FriendApi
import api.ImpressionApi
import api.ImpressionResult

import com.renrilin.common.result.Result
import com.renrilin.common.result.ResultCode
import com.renrilin.library.api.FailureListener
import com.renrilin.library.api.json.type.JsonToken
import com.renrilin.pyyx.R
import com.renrilin.pyyx.api.model.FriendRelation
import com.renrilin.pyyx.api.model.FriendRequestFromType
import com.renrilin.pyyx.event.FriendRelationChangedEvent
import com.renrilin.pyyx.user.ReportType
import com.renrilin.pyyx.user.api.model.Comment
import com.renrilin.pyyx.user.api.model.Impression
import com.renrilin.pyyx.user.api.model.RelationType
import com.renrilin.pyyx.user.helper.PersonHelper
import com.renrilin.pyyx.user.viewmodel.KtViewModel
import com.renrilin.widget.MyToast

import de.greenrobot.event.EventBus

import request.DataResult

/**
 * The constructor's impressionId is used only by the event-driven reload; the public request
 * methods take their own id.
 */
class ImpressionDetailViewModel(val impressionId: Long) : KtViewModel() {

    val impressionData = MutableLiveData<Impression>()
    /**
     * Recomputed each time impressionData changes. It is true only when the owner is not the
     * current user, canRequest returns true, and the relation is not FRIEND.
     */
    val showAddFriendBtn = Transformations.map(impressionData) {
        val owner = it.owner
        !PersonHelper.isMe(owner) && owner.canRequest() && owner.relationType!! != RelationType.FRIEND
    }

    val impressionIsDeleted = MutableLiveData<Boolean>()
    val deleteImpressionSuccess = MutableLiveData<Boolean>()
    val reportImpressionSuccess = MutableLiveData<Boolean>()
    val likeSuccess = MutableLiveData<Boolean>()
    /**
     * Set only when a like is refused with PERSON_NO_PERMISSION.
     */
    val minusLikeNum = MutableLiveData<Boolean>()
    val showAddFriendRequestDialog = MutableLiveData<Boolean>()

    val commentDataResult = MutableLiveData<Comment>()
    val showProgressBar = MutableLiveData<Boolean>()
    val showLoading = MutableLiveData<Boolean>()

    init {
        // Paired with the unregister in onCleared, so the bus stops delivering to this instance
        // once it is cleared.
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus calls methods with this name on the main thread, which lets the LiveData values be
     * assigned directly. The event is ignored when no impression has loaded yet or when it
     * concerns another person.
     */
    fun onEventMainThread(event: FriendRelationChangedEvent) {
        val personId = event.personId
        impressionData.value?.let {
            if (personId == it.owner?.id) {
                handleFriendRelation(event.relationType, event.isDeleteFriend)
            }
        }
    }

    /**
     * relationType and isDeleteFriend are not read here; any matching change just reloads using
     * the constructor's id.
     */
    private fun handleFriendRelation(relationType: RelationType, isDeleteFriend: Boolean) {
        loadImpression(impressionId)
    }

    fun deleteImpression(impressionId: Long) {
        ApiExecutor.executeOnAsync(ImpressionApi.deleteImpression(impressionId), object : JsonToken<Result>() {}.type)
                .set_success {
                    deleteImpressionSuccess.value = true
                }
                .failureCallback {
                    MyToast.showMsg(it)
                }
    }

    /**
     * needShowLoading defaults to false, so reloads triggered by events do not show the loading
     * indicator.
     */
    fun loadImpression(impressionId: Long, needShowLoading: Boolean = false) {
        this.showLoading.value = needShowLoading
        ApiExecutor.executeOnAsync(ImpressionApi.loadImpression(impressionId), object : JsonToken<ImpressionResult>() {}.type)
                .set_success {
                    // The payload is checked at runtime. A bare Impression, or a DataResult whose
                    // data is an Impression, updates impressionData. Any other payload only clears
                    // the loading flag.
                    when (val result: Any? = it) {
                        is Impression -> {
                            this.showLoading.value = false
                            impressionData.value = result
                        }
                        is DataResult<*> -> {
                            val innerImpression = it.data as? Impression
                            this.showLoading.value = false
                            innerImpression?.let {
                                impressionData.value = it
                            }
                        }
                        else -> {
                            this.showLoading.value = false
                        }
                    }
                }
                .failureCallback(object : FailureListener {
                    override fun failure(resultCode: Int, results: String) {
                        showLoading.value = false
                        MyToast.showMsg(results)
                        // The toast appears for every failure. impressionIsDeleted is also set for
                        // this code so the screen can react.
                        if (resultCode == CODE_IMPRESSION_DEATIL_IS_DELETED) {
                            impressionIsDeleted.value = true
                        }
                    }
                })
    }

    fun likeImpression(impressionId: Long) {
        ApiExecutor.executeOnAsync(ImpressionApi.likeImpression(impressionId), object : JsonToken<Result>() {}.type)
                .set_success {
                    val value: Any = it
                    // All three branches set likeSuccess, so any successful response counts as a
                    // like.
                    when (value) {
                        is Unit -> {
                            likeSuccess.value = true
                        }
                        is DataResult<*> -> {
                            likeSuccess.value = true
                        }
                        else -> {
                            likeSuccess.value = true
                        }
                    }

                }
                .failureCallback(object : FailureListener {
                    override fun failure(resultCode: Int, results: String) {
                        if (resultCode == ResultCode.PERSON_NO_PERMISSION) {
                            minusLikeNum.value = true
                        }
                        // The server message is shown whatever the result code.
                        MyToast.showMsg(results)
                    }
                })
    }

    fun reportImpression(impressionId: Long, reportType: ReportType) {
        ApiExecutor.executeOnAsync(ImpressionApi.reportImpression(impressionId, reportType.type), object : JsonToken<Result>() {}.type)
                .set_success {
                    reportImpressionSuccess.value = true
                }
                .failureCallback {
                    MyToast.showMsg(it)
                }
    }


    fun comment(impressionId: Long, content: String) {
        // The progress bar is shown before the request and hidden in both the success and failure
        // callbacks.
        showProgressBar.value = true
        ApiExecutor.executeOnAsync(ImpressionApi.addCommentById(impressionId, content, false, 0), object : JsonToken<CommentResult>() {}.type)
                .set_success { result ->
                    showProgressBar.value = false
                    commentDataResult.value = result.data
                }
                .failureCallback {
                    showProgressBar.value = false
                    MyToast.showMsg(it)
                }
    }


    fun onAddFriendClick() {
        // A request is sent directly only when the owner's relation is FANS. Any other relation,
        // or no loaded impression, opens the request dialog instead.
        if (impressionData.value?.owner?.relationType == RelationType.FANS) {
            ApiExecutor.executeOnAsync(FriendApi.sendFriendRequest(FriendRequestFromType.IMPRESSION_HOME, impressionData.value?.owner?.id, ""), object : JsonToken<DataResult<FriendRelation>>() {}.type)
                    .failureCallback {
                        MyToast.showMsg(it)
                    }
                    .set_success { result ->
                        MyToast.showMsg(R.string.add_success)
                        // The posted event also reaches this instance's onEventMainThread, which
                        // reloads the impression so showAddFriendBtn reflects the new relation.
                        EventBus.getDefault().post(FriendRelationChangedEvent(impressionData.value?.owner?.id!!,
                                result.data?.relationType, false))
                    }
        } else {
            showAddFriendRequestDialog.value = true
        }
    }

    companion object {
        // Result code sent by the server when the impression no longer exists
        private val CODE_IMPRESSION_DEATIL_IS_DELETED = 10305
    }
}
