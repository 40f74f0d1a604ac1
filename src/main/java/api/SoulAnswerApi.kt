/*
 * Builds GET and POST request objects for the soul-question answer endpoints: sharing, categories,
 * question and answer lists, creating, editing and deleting answers, reports, comments and tag
 * trees. Each method only sets a path and parameters and returns the request without executing it.
 * Some requests take their result type from the generic argument of the declared return type,
 * while others pass a result class literal. Adding and editing an answer both call
 * createAudioDurationParam, which turns audio attachments into a file-name-to-duration JSON map
 * sent as voice_len. Collection parameters are JSON-encoded with a fresh Gson instance and added
 * as strings.
 */
package api

import com.google.gson.Gson
import com.renrilin.common.model.Attachment
import com.renrilin.common.result.Result
import com.renrilin.pyyx.api.model.QuestionType
import com.brivivan.data.model.ListData
import com.renrilin.pyyx.user.api.model.SexType
import com.renrilin.pyyx.user.api.model.SoulAnswer
import com.renrilin.pyyx.user.api.model.SoulQuestion

import java.io.File

import kotlin.jvm.JvmStatic

import model.AnswerQrCode
import model.AnswerResult
import model.KtPageData
import model.QuestionShare

import request.DataResult

/**
 * 表白灵魂回答相关接口
 */
object SoulAnswerApi {

    @JvmStatic
    fun loadQrCode(answerId: Long?): ApiRequest<DataResult<AnswerQrCode>> {
        return GetRequest<DataResult<AnswerQrCode>>("/v1/answer/getanswershare")
                .addParam("answer_id", answerId)
    }

    @JvmStatic
    fun loadQuestionShareInfo(questionId: Long?, answerIds: LongArray?): ApiRequest<DataResult<QuestionShare>> {
        return GetRequest<DataResult<QuestionShare>>("/v1/answer/getquestionshare")
                .addParam("question_id", questionId)
                .addParam("answer_ids", answerIds?.let { return@let Gson().toJson(it) })
    }

    @JvmStatic
    fun loadQuestionCateGories(): GetRequest<DataResult<ListData<QuestionType>>> {
        // No class literal is passed here, so the result type comes only from the declared return
        // type.
        return GetRequest("/v4/resonance/category")
    }

    @JvmStatic
    fun loadQuestionList(categoryId: Long?, page: Int?): ApiRequest<DataResult<KtPageData<SoulQuestion>>> {
        return GetRequest<DataResult<KtPageData<SoulQuestion>>>("/v4/resonance/getquestionlist")
                .addParam("category_id", categoryId)
                .addParam("page", page)
    }

    @JvmStatic
    fun loadAnswerLikeList(questionId: Long?, page: Int?): ApiRequest<DataResult<KtPageData<SoulAnswer>>> {
        return GetRequest<DataResult<KtPageData<SoulAnswer>>>("/v4/resonance/getfellowmelist")
                .addParam("question_id", questionId)
                .addParam("page", page)
    }

    /**
     * 取该用户最近的题
     */
    @JvmStatic
    fun loadRecentQuestionList(page: Int?, from: Int): ApiRequest<DataResult<KtPageData<SoulQuestion>>> {
        // Unlike page, from is a non-nullable Int, so a concrete value is always added.
        return GetRequest<DataResult<KtPageData<SoulQuestion>>>("/v3/resonance/taskhistorylist")
                .addParam("page", page)
                .addParam("from", from)
    }

    @JvmStatic
    fun getNewAnswerList(questionId: Long?, answerId: Long?, sex: SexType?): ApiRequest<DataResult<AnswerResult>> {
        return GetRequest<DataResult<AnswerResult>>("/v4/resonance/getanswerlist")
                .addParam("answer_id", answerId)
                .addParam("question_id", questionId)
                .addParam("sex", sex?.let { return@let sex.value  })

    }

    @JvmStatic
    fun addSoulAnswer(answer: SoulAnswer?, file: File?)
            : ApiRequest<SoulAnswerResult> {
        val request = PostRequest("/v4/answer/add", SoulAnswerResult::class.java)
        // The file is passed as given, which may be null when the answer has no upload.
        request.addParam("file", file)
        request.addParam("content", answer?.content)
        request.addParam("question_id", answer?.questionId)
        request.addParam("anonymous", answer?.anonymous)
        // tag_tree_ids is added only when answerTags is non-null, and it is sent as that list's
        // JSON.
        answer?.answerTags?.apply {
            request.addParam("tag_tree_ids", Gson().toJson(answer.answerTags))
        }

        val map = createAudioDurationParam(answer)
        // voice_len is sent only when at least one audio attachment exists, for example
        // {"a.amr":12}.
        if (!map.isEmpty()) {
            request.addParam("voice_len", Gson().toJson(map))
        }
        return request
    }

    /**
     * 音频附件的文件名到时长的映射
     */
    @JvmStatic
    private fun createAudioDurationParam(answer: SoulAnswer?): Map<String, Long> {
        // The result is empty when the answer, its attachment list or its audio attachments are
        // absent.
        val map = HashMap<String, Long>()
        answer?.attachments?.apply {
            if (this.isNotEmpty()) {
                this.filter {
                    Attachment.AttachmentType.isAudioAttachment(it.type)
                }.forEach {
                    // The key is the last path segment of the url, so "/x/y/a.amr" gives "a.amr".
                    // Two attachments with the same file name overwrite each other, and the later
                    // one wins.
                    map[File(it.url).name] = it.duration
                }
            }
        }
        return map
    }

    @JvmStatic
    fun editSoulAnswer(answer: SoulAnswer?, attachIds: String?, file: File?): ApiRequest<SoulAnswerResult> {
        // Editing differs from adding in what it sends: it includes answer_id and the caller's
        // attach_ids string, and leaves out question_id.
        val request = PostRequest("/v4/answer/update", SoulAnswerResult::class.java)
        request.addParam("file", file)
        request.addParam("answer_id", answer?.id)
        request.addParam("content", answer?.content)
        request.addParam("attach_ids", attachIds)
        answer?.answerTags?.apply {
            request.addParam("tag_tree_ids", Gson().toJson(answer.answerTags))
        }
        request.addParam("anonymous", answer?.anonymous)

        val map = createAudioDurationParam(answer)
        if (!map.isEmpty()) {
            request.addParam("voice_len", Gson().toJson(map))
        }
        return request
    }

    /**
     * 举报灵魂回答
     *
     * @param answerId 回答id
     * @param reportType 举报类型
     */
    @JvmStatic
    fun reportSoulAnswer(answerId: Long?, reportType: Int?): ApiRequest<Result> {
        val request = PostRequest("/v3/resonance/answerreport", Result::class.java)
        request.addParam("answer_id", answerId)
                .addParam("type", reportType)
        return request
    }

    @JvmStatic
    fun reportComment(commentId: Long?, reportType: Int?): ApiRequest<Result> {
        // Reporting a comment goes out as GET, while reporting an answer above uses POST.
        val request = GetRequest("/v1/resonance/reportComment", Result::class.java)
        request.addParam("comment_id", commentId)
                .addParam("type", reportType)
        return request
    }

    @JvmStatic
    fun answerExample(questionId: Long?): ApiRequest<StringListResult> {
        val request = GetRequest("/v1/resonance/getanswercase", StringListResult::class.java)
        request.addParam("question_id", questionId)
        return request
    }

    /**
     * 删除灵魂回答对应接口
     * @param answerId 灵魂回答id
     */
    @JvmStatic
    fun deleteSoulAnswer(answerId: Long?): ApiRequest<Result> {
        val request = PostRequest("/v4/answer/delete", Result::class.java)
        request.addParam("answer_id", answerId)
        return request
    }


    @JvmStatic
    fun loadSoulAnswer(answerId: Long?): ApiRequest<SoulAnswerResult> {
        val request = GetRequest("/v4/answer/getinfo", SoulAnswerResult::class.java)
        request.addParam("answer_id", answerId)
        return request
    }

    @JvmStatic
    fun loadQuestionAnswer(questionId: Long?, answerId: Long?): ApiRequest<QuestionAnswerResult> {
        return GetRequest("/v1/answer/getquestionanswerinfo", QuestionAnswerResult::class.java)
                .addParam("question_id", questionId)
                .addParam("answer_id", answerId)
    }

    @JvmStatic
    fun loadSoulAnswerComment(answerId: Long?, page: Int?): ApiRequest<AnswerCommentPageResult> {
        val request = GetRequest("/v3/resonance/commentList", AnswerCommentPageResult::class.java)
        request.addParam("answer_id", answerId)
        request.addParam("page", page)
        return request
    }

    @JvmStatic
    fun loadAnswersFriendLike(page: Int?): ApiRequest<AnswerPageResult> {
        val request = GetRequest("/v3/resonance/resonanceme", AnswerPageResult::class.java)
        request.addParam("page", page)
        return request
    }

    @JvmStatic
    fun loadAnswersILike(page: Int?): ApiRequest<AnswerPageResult> {
        val request = GetRequest("/v3/resonance/myresonance", AnswerPageResult::class.java)
        request.addParam("page", page)
        return request
    }

    @JvmStatic
    fun loadAnswersIReply(page: Int?): ApiRequest<AnswerPageResult> {
        val request = GetRequest("/v3/resonance/myAnswers", AnswerPageResult::class.java)
        request.addParam("page", page)
        return request
    }

    @JvmStatic
    fun sendSoulAnswerComment(answerId: Long?, commentId: Long?, commentContent: String?, anonymous: Int?)
            : ApiRequest<AnswerCommentResult> {
        val request = PostRequest("/v3/resonance/commentAdd", AnswerCommentResult::class.java)
        // comment_id is sent only for a positive id, so null or 0 leaves it out and 15 sends it.
        if ((commentId ?: 0L) > 0L) {
            request.addParam("comment_id", commentId)
        }
        request.addParam("answer_id", answerId)
        request.addParam("content", commentContent)
        request.addParam("is_anonymous", anonymous)
        return request
    }

    @JvmStatic
    fun deleteSoulAnswerComment(commentId: Long?)
            : ApiRequest<Result> {
        val request = GetRequest("/v3/resonance/commentDelete", Result::class.java)
        request.addParam("comment_id", commentId)
        return request
    }

    @JvmStatic
    fun loadSoulAnswerCommentMessageList(page: Int?): ApiRequest<AnswerCommentPageResult> {
        val request = GetRequest("/v3/resonance/commentAll",
                AnswerCommentPageResult::class.java)
        request.addParam("page", page)
        return request
    }

    @JvmStatic
    fun readAnswerComment(commentId: Long?): ApiRequest<Result> {
        val request = GetRequest("/v3/resonance/delreadstatus", Result::class.java)
        request.addParam("comment_id", commentId)
        return request
    }


    @JvmStatic
    fun loadTagTree(questionId: Long?): ApiRequest<AnswerTagListResult> {
        val request = GetRequest("/v3/resonance/tagtree", AnswerTagListResult::class.java)
        request.addParam("question_id", questionId)
        return request
    }


    /**
     * 获取我的答案id列表
     */
    @JvmStatic
    fun answerIds(personId: Long = -1, personKey: String = ""): ApiRequest<DataResult<ListData<Long>>> {
        // A key that is non-blank after trimming is sent instead of the id. With the defaults, or
        // a key like "  ", person_id is personId, which is -1 when omitted.
        return GetRequest<DataResult<ListData<Long>>>("/v1/answer/getmyanswerids")
                .addParam("person_id", if (personKey.trim().isEmpty()) personId else personKey)
    }

}
