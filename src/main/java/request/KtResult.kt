/*
 * The base reply model that Gson fills. code starts at -1, so a reply without a code counts as
 * failed. httpResult has no serialized name and stays null unless assigned. toDataResult copies
 * code and message into the DataResult shape.
 */
package request

import com.google.gson.annotations.SerializedName

/**
 * Envelope of the Kt request generation: code 0 is success; httpResult is the raw reply it was
 * parsed from.
 */
open class KtResult {
    @SerializedName("code")
    var code: Int = -1

    @SerializedName("message")
    var message: String = ""

    var httpResult: KtHttpResult? = null

    val isSuccess: Boolean
        get() = code == 0

    /**
     * The same reply as a DataResult, for ModuleBuild and the request filter of the Result generation.
     */
    open fun toDataResult(): DataResult<Any?> = DataResult<Any?>().also {
        it.code = code
        it.errorMessage = message
    }
}
