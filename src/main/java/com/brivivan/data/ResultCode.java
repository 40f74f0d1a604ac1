/*
 * Named integer result codes for comparing against a result's code. Zero means success, 100 a
 * cache success, three negative values cover HTTP, conversion and queue-full failures, and
 * five-digit values name specific account and slide errors.
 */
package com.brivivan.data;

public class ResultCode {
    public final static int HTTP_ERROR = -1;

    public final static int RESULT_SUCCESS = 0;

    public final static int RESULT_CACHE_SUCCESS = 100;

    public final static int RESULT_CONVERT_OBJECT_FAIL = -2;

    public final static int WORK_QUEUE_FULL = -3;

    public final static int RESULT_USER_LOGIN_INVALID = 10106;

    public final static int PHONE_NUMBER_UN_REGISTER = 10111;

    public final static int RESULT_USER_ACCOUNT_INVALID = 10122;

    public final static int ERROR_SLIDE_OUT_OF_RANGE = 14007;

}
