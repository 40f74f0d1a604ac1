/*
 * Holds fixed integer result codes as named read-only constants.
 */
package api.result

object ResultCode {
    val RESULT_SUCCESS = 0
    val HTTP_ERROR = -1
    val RESULT_USER_LOGIN_INVALID = 10106
    val RESULT_USER_ACCOUNT_INVALID = 10122
    val PHONE_NUMBER_UN_REGISTER = 10111
    val ERROR_SLIDE_OUT_OF_RANGE = 14007
}
