/*
 * Extends the shared result with a nullable payload read from the JSON "data" field.
 */
package request

import com.google.gson.annotations.SerializedName
import com.renrilin.common.result.Result

open class DataResult<T> : Result() {
    @SerializedName("data")
    var data: T? = null
}
