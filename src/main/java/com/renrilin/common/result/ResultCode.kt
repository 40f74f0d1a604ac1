/*
 * Names the numeric codes a response can carry, such as success, request failure and invalid
 * account states, so callers compare against names instead of literals.
 */
package com.renrilin.common.result

object ResultCode {
    /** 请求失败 */
    val HTTP_ERROR = -1
    /** 成功 */
    val RESULT_SUCCESS = 0
    /** 请求时用户账号不合法 */
    val RESULT_USER_LOGIN_INVALID = 10106
    /** 登陆时用户账号不合法 */
    val RESULT_USER_ACCOUNT_INVALID = 10122
    /** 该玩家处于无效状态 */
    val OTHER_PEOPLE_INVALID = 10126
    /** 该手机号未注册 */
    val PHONE_NUMBER_UN_REGISTER = 10111
    /** 滑块验证不通过 */
    val ERROR_SLIDE_OUT_OF_RANGE = 14007
    //非直系亲属没有权限
    val PERSON_NO_PERMISSION = 10603
}
