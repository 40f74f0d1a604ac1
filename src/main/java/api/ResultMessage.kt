/*
 * User-facing error texts for network failure, a full request queue, an unknown error, a missing
 * JSON converter and a result of the wrong type.
 */
package api

object ResultMessage {
    val NETWORK_ERROR_MESSAGE = "网络请求失败"
    val RESULT_WORK_QUEUE_IS_FULL = "请求队列已满"
    val RESULT_UNKNOWN = "未知错误"
    val NOT_RESULT_CONVERT = "没有设置json转化器，不能转化结果"
    val RESULT_CONVERT_OBJECT_FAIL = "返回结果数据类型错误"

}
