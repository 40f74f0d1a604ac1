/*
 * Backs the impression section of the personal home page: loadData fetches paged home data, and
 * the tag edit and stealth actions post their results to LiveData fields the view observes. Load
 * failures split three ways: a network error flag, an exit signal, or a toast. Deleting a tag also
 * decrements the total in the loaded data's stat, so the count stays in step with the list.
 */
package viewmodel.person

import android.arch.lifecycle.MutableLiveData

import api.ApiExecutor
import api.ApiResultCallbackBuild
import api.IResult
import api.ImpressionTagResult
import api.TagApi

import com.renrilin.common.result.Result
import com.renrilin.common.result.ResultCode
import com.renrilin.library.api.json.type.JsonToken
import com.renrilin.pyyx.user.api.PersonApi
import com.renrilin.pyyx.user.api.model.ImpressionTag
import com.renrilin.pyyx.user.viewmodel.KtPageViewModel
import com.renrilin.widget.MyToast

import model.PersonHomePageDataNew

import request.DataResult

/**
 *  个人中心印象模块
 */
class PersonInfoViewModel(val personId: Long = -1, val personKey: String = "") :
    KtPageViewModel<PersonHomePageDataNew>() {

    /**
     * Position of the tag just deleted, set only after the server confirms the delete.
     */
    val deletedTagPosition = MutableLiveData<Int?>()

    val isStealth = MutableLiveData<Boolean>()

    /**
     * Holds the list position and the server-returned tag after a rename.
     */
    val newTag = MutableLiveData<Pair<Int?, ImpressionTag>>()

    val showNetWorkError = MutableLiveData<Boolean>()

    val exitLiveData = MutableLiveData<Boolean>()

    override fun loadData(page: Int): ApiResultCallbackBuild<*> {
        val request =
            PersonApi.personHomeNew(
                page,
                personId,
                personKey
            )
        return ApiExecutor.executeOnAsync<DataResult<PersonHomePageDataNew>>(request, object :
            JsonToken<DataResult<PersonHomePageDataNew>>() {}.type)
    }

    /**
     * After the base handling, HTTP_ERROR raises showNetWorkError, OTHER_PEOPLE_INVALID raises
     * exitLiveData, and any other code shows its message.
     */
    override fun loadFailureHandler(code: Int, message: String) {
        super.loadFailureHandler(code, message)
        if (code == ResultCode.HTTP_ERROR) {
            showNetWorkError.value = true
        } else if (code == ResultCode.OTHER_PEOPLE_INVALID) {
            exitLiveData.value = true
        } else {
            MyToast.showMsg(message)
        }
    }

    /**
     *  删除印象
     */
    fun deleteTag(tagId: Long, position: Int) {
        val request = TagApi.createDeleteTagRequest(tagId, personId)
        val build = ApiExecutor.executeOnAsync<Result>(request, object : JsonToken<Result>() {}.type)

        build.set_success { result: IResult ->
            val data = dataSourceLiveData.value
            if (data != null) {
                // Only the cached dataSourceLiveData value is changed in place; no new value is
                // posted, so observers of it are not notified.
                data.stat?.apply {
                    this.totalNum--
                }
            }

            deletedTagPosition.value = position
        }

        build.failureCallback { e -> MyToast.showMsg(e) }
    }

    /**
     *  设置隐身模式
     */
    fun setStealth(isStealth: Boolean) {
        val request =
            PersonApi.setStealth(isStealth)
        // The isStealth LiveData is updated only on success, so the view keeps the old state if
        // the call fails.
        ApiExecutor.executeOnAsync<Result>(request, object : JsonToken<Result>() {}.type)

            .set_success { result: IResult ->
                this.isStealth.value = isStealth

            }
    }

    /**
     * 更新印象
     */
    fun updateTag(tagId: Long, newName: String, position: Int) {
        val request = TagApi.createUpdateTagRequest(personId, tagId, newName)
        val build = ApiExecutor.executeOnAsync<ImpressionTagResult>(
            request,
            object : JsonToken<ImpressionTagResult>() {}.type
        )

        build.set_success { result: IResult ->
            val tag = if (result is ImpressionTag) {
                result
            } else if (result is DataResult<*>) {
                (result.data as? ImpressionTag)
            } else if (result is ImpressionTag) {
                result
            } else null

            if (tag != null) {
                newTag.value = Pair(position, tag)
            }
        }

        build.failureCallback { message -> MyToast.showMsg(message) }
    }


}
