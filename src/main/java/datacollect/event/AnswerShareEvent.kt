/*
 * Data for an answer share event, which Gson writes under the answer_id and platform keys.
 */
package datacollect.event

import com.google.gson.annotations.SerializedName

data class AnswerShareEvent(

        @SerializedName("answer_id")
        var answerId: Long?,

        @SerializedName("platform")
        var platform: String?

)
