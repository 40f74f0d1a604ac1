/*
 * Gson result whose data field is a single integer, defaulting to 0.
 */
package api.result

import com.google.gson.annotations.SerializedName

class IntegerResult : Result() {
    @SerializedName("data")
    var data: Int = 0
}
