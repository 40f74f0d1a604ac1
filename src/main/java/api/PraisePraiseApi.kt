/*
 * Builds GET and POST requests for the praise endpoints and returns them unsent, with the result
 * type fixed by each request's type argument. Boolean flags travel as 1 or 0, ids and pages go as
 * given, and the addPraise items list goes as one JSON string. Every call makes a fresh request,
 * so a caller can chain further addParam calls before sending without touching other callers.
 */
package api

import com.renrilin.common.result.Result
import com.google.gson.Gson
import com.renrilin.pyyx.api.model.Conversation
import com.renrilin.pyyx.api.model.ListData
import model.Achievement
import model.KtPageData
import model.LikeMessagePageData
import model.MessageType
import model.PraiseGroupResult
import model.PraiseQrcodeData
import model.PraiseQuestionItem
import model.PraiseQuestionResult
import model.QuestionItemParams
import model.ShareMinApplicationData
import request.DataResult

/**
 * Requests of the praise ("zanzan") feature: groups, questions, like messages and achievements.
 * Each factory only builds the request; PraisePraiseModule and the view models send it.
 */
object PraisePraiseApi {

    @JvmStatic
    fun getPraiseList(page: Int): ApiRequest<DataResult<PraiseGroupResult>> {
        // The page number passes through unchecked, so zero or negative pages reach the server as
        // they are.
        return GetRequest<DataResult<PraiseGroupResult>>("/v1/zanzan/groups").addParam("page", page)
    }

    @JvmStatic
    fun deletePraiseGroup(groupId: String): ApiRequest<Result> {
        // A POST with only group_id; the reply is read as a plain Result with no data type.
        return PostRequest<Result>("/v1/zanzan/deletegroup").addParam("group_id", groupId)
    }

    @JvmStatic
    fun getPraiseQuestion(groupId: String, questionId: Long, resetCd: Boolean): ApiRequest<DataResult<PraiseQuestionResult>> {
        // resetCd becomes reset_cd, for example true sends reset_cd=1 and false sends reset_cd=0.
        return GetRequest<DataResult<PraiseQuestionResult>>("/v1/zanzan/question")
                .addParam("group_id", groupId)
                .addParam("question_id", questionId)
                .addParam("reset_cd", if (resetCd) 1 else 0)
    }

    @JvmStatic
    fun getPraiseQuestionItem(groupId: String, questionId: Long): ApiRequest<DataResult<List<PraiseQuestionItem>>> {
        return GetRequest<DataResult<List<PraiseQuestionItem>>>("/v1/zanzan/questionitems")
                .addParam("group_id", groupId)
                .addParam("question_id", questionId)
    }

    @JvmStatic
    fun addPraise(groupId: String, questionId: Long, selectPersonId: Long,
                  questionItemList: List<QuestionItemParams>): ApiRequest<DataResult<ListData<PraiseQuestionItem>>> {
        // Gson turns the whole list into one items value: two QuestionItemParams go as a single
        // string holding a two-element JSON array, and an empty list goes as [].
        return PostRequest<DataResult<ListData<PraiseQuestionItem>>>("/v1/zanzan/add")
                .addParam("group_id", groupId)
                .addParam("question_id", questionId)
                .addParam("select_person_id", selectPersonId)
                .addParam("items", Gson().toJson(questionItemList))
    }

    @JvmStatic
    fun getPraiseDetail(id: Long, groupId: String): ApiRequest<DataResult<PraiseQuestionResult>> {
        return GetRequest<DataResult<PraiseQuestionResult>>("/v1/zanzan/detail")
                .addParam("id", id)
                .addParam("group_id", groupId)
    }

    @JvmStatic
    fun lockPraiseMessage(id: Long, groupId: String, isLock: Boolean): ApiRequest<Result> {
        // isLock becomes is_lock 1 or 0 in the form body.
        return PostRequest<Result>("/v1/zanzan/lock")
                .addParam("id", id)
                .addParam("group_id", groupId)
                .addParam("is_lock", if (isLock) 1 else 0)
    }

    /**
     * The server names these ids zan_id and zan_person_id; all three arguments are nullable and
     * are handed to addParam unchanged.
     */
    @JvmStatic
    fun startChat(praiseId: Long?, praisePersonId: Long?, groupId: String?): ApiRequest<DataResult<Conversation>> {
        return PostRequest<DataResult<Conversation>>("/v1/zanzan/startchat")
                .addParam("zan_id", praiseId)
                .addParam("zan_person_id", praisePersonId)
                .addParam("group_id", groupId)
    }

    @JvmStatic
    fun getQrcode(isNew: Boolean): ApiRequest<DataResult<PraiseQrcodeData>> {
        // isNew becomes is_new 1 or 0.
        return GetRequest<DataResult<PraiseQrcodeData>>("/v1/zanzan/qrcode").addParam("is_new", if (isNew) 1 else 0)
    }

    /**
     * A getter, not a stored value: each read builds a new request, and the GetRequest type
     * argument is taken from the declared property type.
     */
    val praiseShareInfo: ApiRequest<DataResult<ShareMinApplicationData>>
        get() = GetRequest("/v1/zanzan/shareinfo")

    @JvmStatic
    fun likeMessageList(page: Int, type: MessageType): ApiRequest<DataResult<LikeMessagePageData>> {
        // Sends the type property of the MessageType, not the constant's name.
        return GetRequest<DataResult<LikeMessagePageData>>("/v1/zanzan/messages")
                .addParam("page", page)
                .addParam("type", type.type)
    }

    @JvmStatic
    fun readLikeMessage(messageId: Long): ApiRequest<DataResult<LikeMessagePageData>> {
        // Marking a message read is read back as the same page data type that the message list
        // uses.
        return PostRequest<DataResult<LikeMessagePageData>>("/v1/zanzan/readmessage").addParam("message_id", messageId)
    }

    @JvmStatic
    fun achievementList(page: Int, personId: Long, personKey: String): ApiRequest<DataResult<KtPageData<Achievement>>> {
        // Paged like the other lists, with person_key sent alongside person_id.
        return GetRequest<DataResult<KtPageData<Achievement>>>("/v1/zanzan/achievements")
                .addParam("page", page)
                .addParam("person_id", personId)
                .addParam("person_key", personKey)
    }
}
