/*
 * Holds an impression id and a stay time, which Gson writes under impression_id and stay_time.
 */
package com.renrilin.pyyx.user.datacollect.event

import com.google.gson.annotations.SerializedName

data class ImpresstionBrowserEvent(
    @SerializedName("impression_id")
    var impressionId:Long?,
    @SerializedName("stay_time")
    var stayTime:Long?
)
