package api

/**
 * @类名 ResultCode
 * @描述 服务返回状态码
 */
object ResultCode {
    // 服务返回成功结果
    val RESULT_SUCCESS = 0
    // 客户端结果解析错误
    val RESULT_CONVERT_OBJECT_FAIL = -2
    // 请求失败
    val HTTP_ERROR = -1
    // 服务器返回的结果不是一个json格式的字符串
    val NOT_JSON_CONVERT = -3
    // 未知结果
    val RESULT_UNKNOWN = -999
}
