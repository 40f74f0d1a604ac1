/*
 * A base response model mapped from the JSON fields code, message, warning, data_ext and time; the
 * HTTP result is set separately.
 */
package com.renrilin.common.result

import api.HttpResult
import api.IResult
import api.ResultCode
import com.google.gson.annotations.SerializedName
import java.util.Date
import request.ResultExt

open class Result : IResult {

    @SerializedName(value = "time")
    private var dateTime: Date? = null

    @SerializedName(value = "data_ext")
    var resultExt: ResultExt? = null
        private set

    @SerializedName(value = "code")
    override var code: Int? = ResultCode.RESULT_UNKNOWN

    @SerializedName(value = "message")
    override var errorMessage: String? = ""

    @SerializedName(value = "warning")
    var warning: String? = ""

    override var httpResult: HttpResult? = null

    /**
     * Epoch milliseconds of the server time, or 0 when the response had no time.
     */
    val time: Long
        get() = if (dateTime != null) dateTime!!.time else 0L

    /**
     * A null or missing code never equals the success code, so it counts as failure.
     */
    override fun isSuccess(): Boolean {
        return ResultCode.RESULT_SUCCESS == code
    }
}
