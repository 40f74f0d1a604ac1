/*
 * A contract for a blocking HTTP layer with one method per verb. Each takes a full url and, where
 * the signature has them, nullable headers, form params, file parts, or a raw body with its
 * content type. @Throws makes IOException a checked exception for Java callers.
 */
package http

import com.brivivan.sdk.http.HttpContentType
import java.io.IOException

/**
 * Synchronous HTTP calls; each returns the whole response or throws IOException.
 */
interface HttpClient {
    @Throws(IOException::class)
    fun doGet(url: String, header: Map<String, String>?, params: Map<String, String>?): HttpResponse

    @Throws(IOException::class)
    fun doPost(url: String, header: Map<String, String>?, params: Map<String, String>?): HttpResponse

    @Throws(IOException::class)
    fun doPostFile(url: String, headerMap: Map<String, String>?, params: Map<String, String>?, fileParams: List<FileParam>?): HttpResponse

    @Throws(IOException::class)
    fun doPostContent(url: String, type: HttpContentType?, content: String?): HttpResponse

    @Throws(IOException::class)
    fun doPatch(url: String, headerMap: Map<String, String>?, paramsMap: Map<String, String>?): HttpResponse

    @Throws(IOException::class)
    fun doPut(url: String, json: String?): HttpResponse

    @Throws(IOException::class)
    fun doDelete(url: String): HttpResponse
}
