/*
 * Adds a Gson-mapped data field to the envelope; toDataResult copies it alongside the base code
 * and message.
 */
package request

import com.google.gson.annotations.SerializedName

/**
 * KtResult with a typed "data" payload, null when absent.
 */
open class KtDataResult<T> : KtResult() {
    @SerializedName("data")
    var data: T? = null

    override fun toDataResult(): DataResult<Any?> = super.toDataResult().also { it.data = data }
}
