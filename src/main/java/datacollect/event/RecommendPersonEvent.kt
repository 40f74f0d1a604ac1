/*
 * Data for how the user reacted to a recommended person. Gson writes its fields under
 * recommend_person_id, recommend_person_key, is_like and stay_time.
 */
package datacollect.event

import com.google.gson.annotations.SerializedName

data class RecommendPersonEvent(

        @SerializedName("recommend_person_id")
        var recomPersonId: Long?,

        @SerializedName("recommend_person_key")
        var recomPersonKey:String?,

        @SerializedName("is_like")
        var isLike: Boolean?,

        /**
         * 停留时间
         */
        @SerializedName("stay_time")
        var stayTime: Long?
)
