/*
 * Builds the GET requests for the resonance answer slide: one fetches a list of slide cards, and
 * the other records a vote option on one answer.
 */
package api

import com.renrilin.pyyx.api.model.SoulVoteType
import com.renrilin.pyyx.user.api.model.SexType

/**
 * 共鸣相关API
 */
object CommonInterestApi {

    /**
     *  获取瞬间卡片列表
     */
    @JvmStatic
    fun getQuestionSlidCardList(questionId: Long?, nextQuestionId: Long?, sexType: SexType?): ApiRequest<SoulSlideCardListDataResult> {
        val request = GetRequest<SoulSlideCardListDataResult>(ApiUrl.V4_RESONANCE_GETSLIDEANSWERLIST, SoulSlideCardListDataResult::class.java)
        // Null counts as 0, so a null, 0 or negative id omits question_id; for example, 5 is sent
        // and null is not.
        if ((questionId ?: 0L) > 0L) {
            request.addParam("question_id", questionId)
        }
        if (sexType != null) {
            request.addParam("sex", sexType)
        }
        // Unlike question_id and sex, next_question_id is added even when null, and from is always
        // 1.
        request.addParam("next_question_id", nextQuestionId)
        request.addParam("from", 1)
        return request
    }


    /**
     * 觉得正确与否
     */
    @JvmStatic
    fun questionSlideVote(id: Long?, soulVoteType: SoulVoteType?, from: Int?): ApiRequest<QuestionSlideDataResult> {
        return GetRequest<QuestionSlideDataResult>(ApiUrl.V4_ANSWER_SLIDE, QuestionSlideDataResult::class.java)
                .addParam("answer_id", id).addParam("option", soulVoteType).addParam("from", from)
    }

}
