/*
 * Header fields of each event JSON, serialized under the short names k, t, v and d.
 */
package com.renrilin.pyyx.user.datacollect

import com.google.gson.annotations.SerializedName

data class EventContext(
    @SerializedName("k")
    var key : Long?=null,
    @SerializedName("t")
    var time : Long = 0L,
    @SerializedName("v")
    var version : Long = 0L,
    @SerializedName("d")
    var device : Int = 0
)
