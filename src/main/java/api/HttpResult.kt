/*
 * Holds one HTTP response's status code, body, URL and time, and classifies the status as success
 * or not.
 */
package api

import java.util.Date

data class HttpResult(var httpCode: Int = 0,
                      var httpContent: String = "",
                      var url: String = "",
                      var time: Date? = null) {

    /**
     * True only for codes 200 through 299, so the default 0 and 300 are both false.
     */
    val isSuccess: Boolean
        get() = HTTP_SUCCESS_MIN_CODE <= this.httpCode && HTTP_FAILURE_MIN_CODE - 1 >= this.httpCode

    companion object {
        private const val HTTP_SUCCESS_MIN_CODE = 200
        private const val HTTP_FAILURE_MIN_CODE = 300
    }

}
