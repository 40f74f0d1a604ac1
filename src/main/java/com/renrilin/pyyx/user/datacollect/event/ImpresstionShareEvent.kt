/*
 * Holds one impression-share event, which Gson writes under impression_id and platform keys.
 */
package com.renrilin.pyyx.user.datacollect.event

import com.google.gson.annotations.SerializedName

data class ImpresstionShareEvent(
        @SerializedName("impression_id")
        var impressionId:Long?,
        @SerializedName("platform")
        var platform:String?
)
