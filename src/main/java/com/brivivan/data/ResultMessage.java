/*
 * Fixed Chinese message texts whose meanings match the negative codes in ResultCode: network
 * request failure, wrong result data type, and full request queue.
 */
package com.brivivan.data;

public class ResultMessage {
    public  final static String NETWORK_ERROR_MESSAGE = "网络请求失败";

    public final static String RESULT_CONVERT_OBJECT_FAIL = "返回结果数据类型错误";

    public final static String RESULT_WORK_QUEUE_IS_FULL = "请求队列已满";
}
