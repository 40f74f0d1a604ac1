/*
 * Sends the request as an HTTP GET.
 */
package api

import http.HttpRequest
import http.HttpResponse
import java.io.IOException

/**
 * GET of host + url; the params go in the query string.
 */
open class GetRequest<T : IResult>(url: String, resultClass: Class<T>? = null) : ApiRequest<T>(url, resultClass) {

    @Throws(IOException::class)
    override fun doRequest(): HttpResponse {
        // An IOException from the request propagates to the caller.
        return HttpRequest.instance().doGet(requestUrl, headerMap, paramMap)
    }
}
