/*
 * Holds an open time and a position; lat and lng default to 0.0 when the constructor is not given
 * them.
 */
package com.renrilin.pyyx.user.datacollect.event

import com.google.gson.annotations.SerializedName

data class OpenAppEvent(
        @SerializedName("open_time")
        var time:Long?,
        @SerializedName("lat")
        var lat:Double? = 0.0,
        @SerializedName("lng")
        var lng:Double? = 0.0
)
