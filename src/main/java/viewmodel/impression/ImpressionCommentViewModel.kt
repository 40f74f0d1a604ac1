/*
 * Backs the comment list of one impression. The inherited KtPageViewModel asks loadData for each
 * page, while report and delete requests run asynchronously and publish their outcome through
 * LiveData fields that observers watch. A failed report or delete only shows a toast with the
 * error message and leaves both LiveData fields unchanged.
 */
package viewmodel.impression

import android.arch.lifecycle.MutableLiveData

import api.ApiExecutor
import api.ApiResultCallbackBuild
import api.CommentKtPageData
import api.IResult
import api.ImpressionApi
import api.ImpressionCommentListResult

import com.renrilin.common.result.Result
import com.renrilin.library.api.json.type.JsonToken
import com.renrilin.pyyx.user.ReportType
import com.renrilin.pyyx.user.api.UserApi
import com.renrilin.pyyx.user.api.model.Comment
import com.renrilin.pyyx.user.viewmodel.KtPageViewModel
import com.renrilin.widget.MyToast

import request.DataResult

/**
 * impressionId fixes whose comments loadData fetches; reportComment and deleteComment take their
 * own impressionId instead.
 */
class ImpressionCommentViewModel(val impressionId: Long) : KtPageViewModel<CommentKtPageData>() {

    val reportCommentSuccess = MutableLiveData<Boolean>()
    val deleteComment = MutableLiveData<Comment>()

    protected override fun loadData(page: Int): ApiResultCallbackBuild<*> {
        return ApiExecutor.executeOnAsync(ImpressionApi.loadCommentListById(impressionId, page), object : JsonToken<ImpressionCommentListResult>() {

        }.getType())
    }

    fun reportComment(sourceId: String, reportType: ReportType, impressionId: Long) {
        ApiExecutor.executeOnAsync(UserApi.report(SOURCE_COMMENT, sourceId, reportType, 0, impressionId),
                object : JsonToken<Result?>() {

                }.getType())
                .set_success({ result: Result ->
                    if (result is Result) {
                        // Any successful response posts true, whatever its runtime type.
                        reportCommentSuccess.setValue(true)
                    } else if (result is DataResult<*>) {
                        reportCommentSuccess.setValue(true)
                    } else {
                        reportCommentSuccess.setValue(true)
                    }
                })
                .failureCallback({ msg: String -> MyToast.showMsg(msg) })
    }

    fun deleteComment(commentId: Long, impressionId: Long) {
        ApiExecutor.executeOnAsync(ImpressionApi.deleteComment(commentId, impressionId),
                object : JsonToken<Result?>() {

                }.getType())
                .set_success({ result: Result ->
                    val comment = Comment()
                    // The posted Comment is newly built and carries only the comment and
                    // impression ids, not the deleted comment's other fields.
                    comment.setmId(commentId)
                    comment.setmImpressionId(impressionId)
                    deleteComment.setValue(comment)
                })
                .failureCallback({ msg: String -> MyToast.showMsg(msg) })
    }

    companion object {
        /**
         * Sent as the source type with every report from this view model.
         */
        private val SOURCE_COMMENT = "comment"
    }
}
