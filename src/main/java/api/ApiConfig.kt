/*
 * Holds the network settings built once through Builder and read by the request code: the
 * converter, the worker-thread result filter and the common header function. Only hostUrl can
 * change after build.
 */
package api

import com.brivivan.data.type.Converter

/**
 * hostUrl is the base every request path is appended to; setHostUrl repoints a running app.
 */
class ApiConfig private constructor(builder: Builder) {
    var hostUrl: String? = builder.hostUrl
    val converter: Converter? = builder.converter
    /**
     * When this is null, no result is filtered, since ApiExecuteAsyncTask then treats the result
     * as not consumed.
     */
    val filterResultOnAsync: ((IResult) -> Boolean)? = builder.filterResult
    private val commonHeader: ((Map<String, String>) -> Map<String, String>)? = builder.commonHeader

    fun commonRequestHeaderFunc(params: Map<String, String>): Map<String, String>? {
        // Returns null when no header function is set, not the params passed in.
        return commonHeader?.invoke(params)
    }

    fun getId(): String {
        // The host URL serves as the id, or an empty string when it is unset, so two configs with
        // the same host share an id.
        return hostUrl ?: ""
    }

    class Builder {
        internal var hostUrl: String? = null
        internal var converter: Converter? = null
        internal var filterResult: ((IResult) -> Boolean)? = null
        internal var commonHeader: ((Map<String, String>) -> Map<String, String>)? = null

        fun hostUrl(hostUrl: String): Builder {
            this.hostUrl = hostUrl
            return this
        }

        fun JsonConverter(converter: Converter): Builder {
            this.converter = converter
            return this
        }

        /** Runs on the worker thread; returning true consumes the result, so no callback runs. */
        fun filterResultOnAsync(filter: (IResult) -> Boolean): Builder {
            this.filterResult = filter
            return this
        }

        fun commonHeader(header: (Map<String, String>) -> Map<String, String>): Builder {
            this.commonHeader = header
            return this
        }

        fun build(): ApiConfig {
            return ApiConfig(this)
        }
    }
}
