/*
 * Opens the answer detail, answer chat and question share screens through ARouter. Each method
 * builds a postcard from a RouterUrl path, attaches its arguments under fixed keys that the target
 * screen reads, and navigates at once.
 */
package com.renrilin.pyyx.router

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

object AnswerRouter {

    fun goAnswerDetailPage(answerId: Long) {
        ARouter.getInstance()
                .build(RouterUrl.answerDetail)
                .withLong("answerId", answerId)
                .navigation()
    }

    fun goAnswerDetailChat(questionId: Long, questionTitle: String) {
        ARouter.getInstance()
                .build(RouterUrl.answerChatDetail)
                .withLong("question_id", questionId)
                .withString("question_title", questionTitle)
                .navigation()
    }

    fun goQuestionSharePage(questionId: Long?) {
        // A null question id opens nothing, so callers can pass one straight through without
        // checking it first.
        if (questionId != null) {
            ARouter.getInstance()
                    .build(RouterUrl.answerShare)
                    .withLong("question_id", questionId)
                    .navigation()
        }
    }

    fun goQuestionSharePageByAnswerIds(questionId: Long, answerIds: List<Long>?) {
        val postcard: Postcard = ARouter.getInstance()
                .build(RouterUrl.answerShare)
                .withLong("question_id", questionId)

        // The answer_ids extra is added only when a list is given; ARouter turns it into a string
        // with the registered SerializationService, here JsonServiceImpl.
        if (answerIds != null) {
            postcard.withObject("answer_ids", answerIds)
        }
        postcard.navigation()
    }

}
