/*
 * Data for an app open event, with time written under open_time; lat and lng default to 0.0 when
 * they are not passed.
 */
package datacollect.event

import com.google.gson.annotations.SerializedName

data class OpenAppEvent(

        /**
         * 开屏时间
         */
        @SerializedName("open_time")
        var time: Long?,

        @SerializedName("lat")
        var lat: Double? = 0.0,

        @SerializedName("lng")
        var lng: Double? = 0.0
)
