/*
 * Base for one HTTP call. Subclasses implement doRequest, while this class builds the URL from the
 * configured hostUrl plus urlAction, collects query parameters and headers, and starts execution
 * through ApiExecutor. The Java-facing execute methods need a result Class passed through the
 * secondary constructor, because ApiExecutor needs a Type to convert into. Parameters keep
 * insertion order; they are appended to the URL and also passed to the common-header function.
 */
package api

import android.net.Uri

import http.HttpResponse

import java.io.IOException

abstract class ApiRequest<T : IResult>(val urlAction: String) {

    private val headerMaps = LinkedHashMap<String, String>()
    val paramMap = LinkedHashMap<String, String>()//请求的参数，
    var isEnableFilter: Boolean = true
    protected var rawType: Class<T>? = null
        get() = field
        set(value) {
            field = value
        }

    constructor(urlAction: String, clazz: Class<T>?) : this(urlAction) {
        rawType = clazz
    }

    /**
     * Plain concatenation, so any slash between the two parts has to come from hostUrl or
     * urlAction. A null apiConfig or hostUrl throws NullPointerException here.
     */
    val requestUrl: String
        get() {
            val builder = StringBuilder()
            return builder.append(Network.apiConfig!!.hostUrl!!).append(urlAction).toString()
        }

    //获取header
    val headerMap: LinkedHashMap<String, String>
        get() {
            // Common headers are merged in on every read and stay in headerMaps. They overwrite
            // any header of the same name that was added through addHeader.
            if (Network.apiConfig != null) {
                val commonHeader = Network.apiConfig?.commonRequestHeaderFunc(paramMap)
                if (commonHeader != null) {
                    headerMaps.putAll(commonHeader)
                }
            }
            return headerMaps
        }

    fun addHeader(name: String, value: String): ApiRequest<T> {
        headerMaps.put(name, value)
        return this
    }

    open fun addParam(name: String, value: Any?): ApiRequest<T> {
        // Null values are dropped and other values are stored through toString. A repeated name
        // replaces the earlier value.
        if (value != null) paramMap.put(name, value.toString())
        return this
    }

    fun getUrlString(): String {
        val uri = Uri.parse(requestUrl)
        val build = uri.buildUpon()
        // Uri.Builder encodes each pair and appends it after any query already present in
        // requestUrl.
        for ((key, value) in paramMap) {
            build.appendQueryParameter(key, value)
        }
        return build.toString()
    }

    @Throws(IOException::class)
    abstract fun doRequest(): HttpResponse
    /**
     * 获取请求的缓存key
     */
    fun getRequestHashKey(): Int {
        // Adds the config id to the full URL, so the same request under a different id gets a
        // different key.
        val hashKey = getUrlString() + (Network.apiConfig?.getId() ?: "")
        return hashKey.hashCode()
    }

    //同步调用,在Java代码中
    fun executeOnJava(): T {
        // rawType is set only by the secondary constructor.
        if (rawType == null) {
            throw IllegalArgumentException("please use ApiRequest constructor(urlAction: String, clazz: Class<T>?)")
        }
        return ApiExecutor.execute(this, rawType!!)
    }

    fun executeAsyncOnJava(): ApiResultCallbackBuild<T> {
        if (rawType == null) {
            throw IllegalArgumentException("please use ApiRequest  constructor(urlAction: String, clazz: Class<T>?)")
        }
        return ApiExecutor.executeOnAsync(this, rawType!!)
    }
}
