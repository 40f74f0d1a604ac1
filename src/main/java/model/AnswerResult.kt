/*
 * Gson-parsed daily-question result: the question, the caller's own answer, other users' answers
 * and a scroll interval.
 */
package model

import com.google.gson.annotations.SerializedName
import com.renrilin.pyyx.user.api.model.SoulAnswer
import com.renrilin.pyyx.user.api.model.SoulQuestion

/**
 * Built in Kotlin without arguments, scrollTime is 4000 and every other field is null.
 */
data class AnswerResult (
    /**
     * 每日一问
     */
    @SerializedName("question")
    var question: SoulQuestion ?= null,
    @SerializedName("scroll_time")
    var scrollTime: Long = 4000,
    @SerializedName("my_answer")
    var myAnswer: SoulAnswer ?= null,
    @SerializedName("list")
    var answerList: List<SoulAnswer> ?= null
)
