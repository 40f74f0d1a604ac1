/*
 * Base Gson mapping for server responses, holding the status code, message, server time, warning
 * and extension data next to the HTTP result.
 */
package api.result

import api.HttpResult
import api.IResult
import api.ResultCode
import com.google.gson.annotations.SerializedName
import java.util.Date
import request.ResultExt

/**
 * 基础返回数据实体类
 */

open class Result : IResult {
    /**
     * Http 请求结果
     */
    override var httpResult: HttpResult? = null
    @SerializedName("code")
    @get:Override
    @set:Override
    override var code: Int? = ResultCode.RESULT_UNKNOWN

    @SerializedName("message")
    @get:Override
    @set:Override
    override var errorMessage: String? = ""

    @SerializedName("time")
    private var dateTime: Date? = null

    /**
     * Milliseconds of the parsed server time, or 0 when the response had none.
     */
    val time: Long
        get() = dateTime?.time ?: 0L

    @SerializedName("warning")
    var warning: String? = ""

    /**
     * result扩展字段
     */
    @field:SerializedName("data_ext")
    var resultExt: ResultExt? = null
        /**
         * Only deserialization fills this field; callers can read it but not replace it.
         */
        private set

    override fun isSuccess(): Boolean {
        // A missing code counts as failure, as does any value other than RESULT_SUCCESS.
        return code != null && ResultCode.RESULT_SUCCESS == code
    }
}
