/*
 * Holds a recommended person's id and key, an is_like flag and a stay time, all nullable, which
 * Gson writes under the snake_case names.
 */
package com.renrilin.pyyx.user.datacollect.event

import com.google.gson.annotations.SerializedName

data class RecommendPersonEvent (
        @SerializedName("recommend_person_id")
        var recomPersonId:Long?,
        @SerializedName("recommend_person_key")
        var recomPersonKey:String?,
        @SerializedName("is_like")
        var isLike:Boolean?,
        @SerializedName("stay_time")
        var stayTime:Long?
)
