/*
 * Shared HTTP settings: a log key and timeout in seconds.
 */
package http

object HttpConfig {
    val KEY_HTTP_LOG = "request:"
    var connectTimeout: Long = 60
}
