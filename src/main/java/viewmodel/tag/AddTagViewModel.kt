/*
 * Holds the state of a tag-editing screen as LiveData that a UI observes: a progress flag,
 * recommended tags, toast messages, a newly added tag, autocomplete suggestions, batch-add success
 * and whether the suggestion layout shows. Recommended tags and single or batch adds go through
 * the two injected modules, whose listeners write results into that LiveData. Autocomplete sends
 * its own async API request and keeps the request and callback builder in fields, so
 * removeAssociateTasks can release and cancel them. Every failure path posts its message to
 * showToast.
 */
package viewmodel.tag

import android.arch.lifecycle.MutableLiveData
import api.ApiExecutor
import api.ApiRequest
import api.ApiResultCallbackBuild
import api.AssociateTagResult
import api.IResult
import api.TagApi
import com.renrilin.library.api.json.type.JsonToken
import com.renrilin.pyyx.api.model.TagList
import com.renrilin.pyyx.api.model.tag.AssociateTag
import com.renrilin.pyyx.module.tag.ITagModule
import com.renrilin.pyyx.module.tag.ITagSearchModule
import com.renrilin.pyyx.user.api.model.ImpressionTag
import com.renrilin.pyyx.user.module.base.ModuleListener
import com.renrilin.pyyx.user.viewmodel.KtViewModel
import request.DataResult

class AddTagViewModel(val tagModule: ITagModule,
                      val tagSearchModule: ITagSearchModule) : KtViewModel() {

    val showProgressBar = MutableLiveData<Boolean>()
    val tagList = MutableLiveData<TagList>()
    val showToast = MutableLiveData<String>()
    val impressionTag = MutableLiveData<ImpressionTag>()
    val associateTags = MutableLiveData<List<AssociateTag>>()
    val addTagSuccess = MutableLiveData<Boolean>()
    val showAssociateTagLayout = MutableLiveData<Boolean>()

    fun getRecommendTags(personId: Long) {
        // Both branches of mLoadRecommendTagsListener reset this flag to false, so it never stays
        // stuck on.
        showProgressBar.value = true
        tagModule.recommendTags(personId, mLoadRecommendTagsListener)
    }

    /**
     * Each getAssociateTagsByInput call replaces this field, so removeAssociateTasks cancels only
     * the latest request.
     */
    private var tagAssociateRequest: ApiRequest<AssociateTagResult>? = null
    private var resultBuilder: ApiResultCallbackBuild<*>? = null

    fun getAssociateTagsByInput(inputContent: String) {
        tagAssociateRequest = TagApi.createAssociateTagsByInputRequest(inputContent)
        resultBuilder = ApiExecutor.executeOnAsync(tagAssociateRequest!!,
                object : JsonToken<AssociateTagResult>() {}.type)
        val builder = resultBuilder!!
        // If data is null, associateTags and the layout flag keep their old values; an empty list
        // hides the layout.
        builder._success = { obj: IResult ->
            (obj as AssociateTagResult).data?.let {
                associateTags.value = it
                showAssociateTagLayout.value = it.isNotEmpty()
            }
        }
        builder.failureCallback {
            showToast.value = it
            showAssociateTagLayout.value = false
        }
    }

    fun addTag(personId: Long, tagName: String) {
        tagSearchModule.addTag(personId, tagName, object : ModuleListener<DataResult<ImpressionTag>> {
            override fun onSuccess(data: DataResult<ImpressionTag>) {
                impressionTag.value = data.data
            }

            override fun onFailure(code: Int, message: String) {
                showToast.value = message
            }
        })
    }

    fun batchAddTag(personId: Long, tags: String) {
        // The module takes tags first and personId second, the reverse of this method's parameter
        // order.
        tagModule.batchAddTag(tags, personId, object : ModuleListener<Void> {
            // Success carries no payload, because Void has no instances and data is null.
            override fun onSuccess(data: Void?) {
                addTagSuccess.value = true
            }

            override fun onFailure(code: Int, message: String) {
                showToast.value = message
            }
        })
    }

    fun removeAssociateTasks() {
        resultBuilder?.release()
        tagAssociateRequest?.let {
            ApiExecutor.cancelExecute(it)
        }
    }

    private val mLoadRecommendTagsListener = object : ModuleListener<TagList> {
        override fun onSuccess(data: TagList) {
            showProgressBar.value = false
            tagList.value = data
        }

        override fun onFailure(code: Int, message: String) {
            showProgressBar.value = false
            showToast.value = message
        }
    }
}
