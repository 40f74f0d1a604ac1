package request

/**
 * The HTTP status, body text and url of one reply.
 */
data class KtHttpResult(var httpCode: Int = 0,
                        var httpContent: String = "",
                        var url: String = "")
