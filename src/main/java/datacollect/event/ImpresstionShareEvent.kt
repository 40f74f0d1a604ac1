/*
 * Data for an impression share event, which Gson writes under the impression_id and platform keys;
 * either field may be null.
 */
package datacollect.event

import com.google.gson.annotations.SerializedName

data class ImpresstionShareEvent(

        @SerializedName("impression_id")
        var impressionId: Long?,

        @SerializedName("platform")
        var platform: String?
)
