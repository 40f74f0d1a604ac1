/*
 * Splits addParam values by type: a File goes into fileParams and never reaches paramMap, while
 * every other value goes to the parent. doRequest then decides by that list alone. It sends a
 * plain form post while the list is empty, and a file post carrying both maps and every collected
 * file otherwise.
 */
package api

import http.FileParam
import http.HttpRequest
import http.HttpResponse
import java.io.File
import java.io.IOException

/**
 * POST of host + url as a form; once a File param is added it is sent as multipart, the file
 * part named after its param key.
 */
open class PostRequest<T : IResult>(url: String, resultClass: Class<T>? = null) : ApiRequest<T>(url, resultClass) {

    private val fileParams = ArrayList<FileParam>()

    override fun addParam(name: String, value: Any?): ApiRequest<T> {
        if (value is File) {
            fileParams.add(FileParam(name, value))
            return this
        }
        return super.addParam(name, value)
    }

    @Throws(IOException::class)
    override fun doRequest(): HttpResponse {
        val client = HttpRequest.instance()
        return if (fileParams.isEmpty()) {
            client.doPost(requestUrl, headerMap, paramMap)
        } else {
            client.doPostFile(requestUrl, headerMap, paramMap, fileParams)
        }
    }
}
