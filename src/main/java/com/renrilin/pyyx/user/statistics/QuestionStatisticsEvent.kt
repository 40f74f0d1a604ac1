/*
 * Carries one statistics event with nullable fields, which Gson writes under the _event,
 * _timestamp, s_uid and s_qid keys.
 */
package com.renrilin.pyyx.user.statistics

import com.google.gson.annotations.SerializedName

data class QuestionStatisticsEvent(@SerializedName("_event") var event: String?,
                                   @SerializedName("_timestamp") var time: Long?,
                                   @SerializedName("s_uid") var personId: Long?,
                                   @SerializedName("s_qid") var questionId: Long?) : IStatisticsData {
}
