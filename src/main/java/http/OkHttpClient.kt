/*
 * Implements HttpClient on top of OkHttp with one shared, lazily built OkHttp client. Each public
 * method assembles a Request from the URL, optional headers and a body (form, multipart, raw
 * string or none). It runs the request synchronously through executeRequest, then turns the OkHttp
 * Response into an HttpResponse whose body is copied into memory. Query strings are built only for
 * GET; the other methods send the URL unchanged.
 */
package http

import android.net.Uri
import android.util.Log
import com.brivivan.sdk.http.HttpContentType
import com.brivivan.sdk.http.HttpMethod
import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class OkHttpClient : HttpClient {
    /**
     * Initialized on first use, so HttpConfig.connectTimeout is read only once, at that point.
     * With the default of 60, the connect, read and write timeouts are each 60 seconds, and later
     * changes to the setting do not reach this client.
     */
    object InnerOkHttpClient {
        internal var okHttpClient: okhttp3.OkHttpClient

        init {

            var builder = okhttp3.OkHttpClient()
                    .newBuilder()
            builder.connectTimeout(HttpConfig.connectTimeout, TimeUnit.SECONDS)
            builder.readTimeout(HttpConfig.connectTimeout, TimeUnit.SECONDS)
            builder.writeTimeout(HttpConfig.connectTimeout, TimeUnit.SECONDS)
            okHttpClient = builder.build()
        }
    }

    override fun doGet(url: String, header: Map<String, String>?, params: Map<String, String>?): HttpResponse {
        var requestBuilder = Request.Builder().get()
        val requestUrl = buildUrlParams(url, params)
        Log.i(TAG, "doGet url =" + requestUrl)
        requestBuilder.url(requestUrl)
        addRequestHeader(header, requestBuilder)
        var request = requestBuilder.build()
        var response = executeRequest(request)
        // The recorded url is the original argument, without the query added by buildUrlParams.
        return buildHttpResponse(url, HttpMethod.GET, response)
    }

    override fun doPost(url: String, header: Map<String, String>?, params: Map<String, String>?): HttpResponse {
        Log.d(TAG, "doPost url =" + url + " header=" + header + " params=" + params)
        var requestBuilder = Request.Builder().url(url)
        addRequestHeader(header, requestBuilder)
        // Params become an application/x-www-form-urlencoded body; null params give an empty form.
        requestBuilder.post(buildRequestBody(params))
        val request = requestBuilder.build()
        val response = executeRequest(request)
        return buildHttpResponse(url, HttpMethod.POST, response)
    }

    override fun doPostFile(url: String, headerMap: Map<String, String>?, params: Map<String, String>?, fileParams: List<FileParam>?): HttpResponse {
        Log.d(TAG, "doPostFile url =" + url + " file size=" + fileParams?.size)
        var requestBuilder = Request.Builder().url(url)
        // Multipart form: each plain param becomes a text part, and each file becomes a part named
        // fileParam.name, with the file's own name as its filename.
        var bodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        if (params != null) {
            for ((key, value) in params) {
                bodyBuilder.addFormDataPart(key, value)
            }
        }
        if (fileParams != null) {
            for (fileParam in fileParams) {
                // The part's media type comes from the string form of contentType.
                var fileBody = RequestBody.create(MediaType.parse(fileParam.contentType.toString()), fileParam.file)
                bodyBuilder.addFormDataPart(fileParam.name, fileParam.file.name, fileBody)
            }
        }
        addRequestHeader(headerMap, requestBuilder)
        requestBuilder.post(bodyBuilder.build())
        val request = requestBuilder.build()
        var response = executeRequest(request)
        return buildHttpResponse(url, HttpMethod.POST, response)
    }

    override fun doPostContent(url: String, type: HttpContentType?, content: String?): HttpResponse {
        Log.d(TAG, "doPostJson url =" + url + " content=" + content)
        var requestBuilder = Request.Builder().url(url)
        // The body's media type is parsed from the string form of type.
        var requestBody = RequestBody.create(MediaType.parse(type.toString()), content)
        requestBuilder.post(requestBody)

        val request = requestBuilder.build()
        val response = executeRequest(request)
        return buildHttpResponse(url, HttpMethod.POST, response)
    }

    override fun doPatch(url: String, headerMap: Map<String, String>?, paramsMap: Map<String, String>?): HttpResponse {
        Log.d(TAG, "doPatch url =" + url + " header=" + headerMap + " params=" + paramsMap)
        var requestBuilder = Request.Builder().url(url)
        addRequestHeader(headerMap, requestBuilder)
        requestBuilder.patch(buildRequestBody(paramsMap))
        val request = requestBuilder.build()
        var response = executeRequest(request)
        return buildHttpResponse(url, HttpMethod.PATCH, response)
    }

    override fun doPut(url: String, json: String?): HttpResponse {
        Log.d(TAG, "doPut url =" + url + " json=" + json)
        var requestBuilder = Request.Builder().url(url)
        // Always sent as JSON, using the string form of HttpContentType.TYPE_JSON as the media
        // type.
        var requestBody = RequestBody.create(MediaType.parse(HttpContentType.TYPE_JSON.toString()), json)
        requestBuilder.put(requestBody)
        val request = requestBuilder.build()
        val response = executeRequest(request)
        return buildHttpResponse(url, HttpMethod.PUT, response)
    }

    override fun doDelete(url: String): HttpResponse {
        Log.d(TAG, "doDelete url =" + url)
        // DELETE with no body and no extra headers.
        val request = Request.Builder().url(url).delete().build()
        val response = executeRequest(request)
        return buildHttpResponse(url, HttpMethod.DELETE, response)
    }


    private fun addRequestHeader(header: Map<String, String>?, requestBuilder: Request.Builder) {
        if (header != null) {
            // Headers.of replaces any headers already on the builder with exactly this map.
            requestBuilder.headers(Headers.of(header))
        }
    }

    /**
     * Wraps the OkHttp response. HttpResponse's constructor reads the whole body stream into
     * memory, so the returned object no longer needs the network stream. The !! throws if OkHttp
     * reports no body.
     */
    private fun buildHttpResponse(url: String, httpMethod: HttpMethod, response: Response): HttpResponse {
        return HttpResponse(
                response.code(),
                url,
                httpMethod,
                getResponseHeader(response),

                response.body()!!.byteStream())
    }

    /**
     * Runs synchronously on the calling thread through the shared client; network failures surface
     * as an IOException from execute.
     */
    private fun executeRequest(request: Request): Response {
        return InnerOkHttpClient.okHttpClient.newCall(request).execute()
    }

    private fun getResponseHeader(response: Response): Map<String, String> {
        val headers = response.headers()
        val headerMap = HashMap<String, String>()
        val names = headers.names()
        if (names != null && names.size > 0) {

            for (key in names) {
                // headers[key] yields a single value, so a name sent several times, such as
                // Set-Cookie, keeps only one entry in the map.
                val values = headers[key]
                if (values != null) {
                    headerMap[key] = values
                }
            }
        }
        return headerMap
    }

    private fun buildRequestBody(params: Map<String, String>?): RequestBody {
        val bodyBuilder = FormBody.Builder()
        if (params != null) {
            for ((key, value) in params) {
                bodyBuilder.add(key, value)
            }
        }
        return bodyBuilder.build()
    }

    private fun buildUrlParams(url: String, urlParams: Map<String, String>?): String {
        val builder = Uri.parse(url).buildUpon()
        if (urlParams != null) {
            for ((key, value) in urlParams) {
                builder.appendQueryParameter(key, value)
            }
        }
        return builder.toString()
    }

    companion object {

        /**
         * Log tag shared by all request logs.
         */
        private val TAG = "OkHttpClient"

    }
}
