/*
 * instance() returns a fresh OkHttpClient wrapper typed as HttpClient.
 */
package http

object HttpRequest {
    /** A new wrapper each call; all share one okhttp client. */
    fun instance(): HttpClient {
        return OkHttpClient()
    }
}
