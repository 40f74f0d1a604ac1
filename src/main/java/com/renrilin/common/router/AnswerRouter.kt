/*
 * Opens answer detail, answer chat and answer share screens through ARouter, passing ids and the
 * title as extras whose keys the target screens must read.
 */
package com.renrilin.common.router

import com.alibaba.android.arouter.launcher.ARouter

object AnswerRouter{

    /**
     * 打开回答
     */
    fun goAnswerDetailPage(answerId:Long) {
        ARouter.getInstance().build(RouterUrl.answerDetail).withLong("answerId", answerId)
            .navigation()
    }

    /**
     * 打开回答聊天
     */
    fun goAnswerDetailChat(questionId:Long, questionTitle:String) {
        ARouter.getInstance().build(RouterUrl.answerChatDetail).withLong("question_id", questionId)
            .withString("question_title", questionTitle)
            .navigation()
    }

    /**
     * 打开回答分享
     */
    fun goQuestionSharePageByAnswerIds(
        questionId: Long, answerIds: MutableList<Long>?
    ) {
        val postcard =
            ARouter.getInstance().build(RouterUrl.answerShare)
                .withLong("question_id", questionId)

        // A null list adds no extra at all; otherwise withObject turns the list into JSON through
        // the registered SerializationService.
        answerIds?.let { postcard.withObject("answer_ids", it) }
        postcard.navigation()
    }





}
