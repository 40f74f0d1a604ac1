/*
 * Runs ApiRequest objects, either on the calling thread or on an AsyncTask, and turns the raw
 * HttpResponse into a typed IResult. A synchronous run checks the host URL and calls the request's
 * doRequest. It then reads the body as UTF-8 text, wraps status, body and URL in an HttpResult,
 * and hands that to the configured converter. A failed request or a failed conversion becomes an
 * error result, built by reflection from the target Type. Async tasks are kept in a map keyed by
 * request hash, so they can be cancelled one at a time or all at once.
 */
package api

import android.os.AsyncTask
import android.util.Log

import http.HttpResponse

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object ApiExecutor {


    /**
     * isNullOrEmpty treats a null apiConfig, a null hostUrl and an empty hostUrl alike, so each of
     * them throws here.
     */
    private fun validApiRequest() {
        if (Network.apiConfig?.hostUrl.isNullOrEmpty()) {
            throw IllegalArgumentException("please use Network.init(), hostUrl is empty")
        }
    }

    /**
     * A null response means doRequest threw, and it becomes an HTTP_ERROR result without any
     * parsing. Otherwise a null body is stored as an empty string. The converted result gets the
     * HttpResult attached, so callers can still see the status code and URL.
     */
    fun <T : IResult> execute(request: ApiRequest<T>, type: Type): T {
        validApiRequest()
        val httpResponse: HttpResponse? = doRequest(request)
        return if (httpResponse != null) {
            val httpContext = stringFromInputStream(httpResponse.body)
            val httpResult = HttpResult(
                    httpResponse.code,
                    httpContext ?: "",
                    httpResponse.url
            )
            val result = convertObject<T>(httpResult, type)
            result.httpResult = httpResult
            result
        } else {
            createErrorResult(type, ResultCode.HTTP_ERROR, ResultMessage.NETWORK_ERROR_MESSAGE)
        }

    }

    /**
     * Reads the whole stream in 4 KB chunks and decodes it as UTF-8. Returns null for null input
     * or for any failure while reading, including running out of memory on a large body. A
     * non-null stream is closed in every path.
     */
    private fun stringFromInputStream(inputStream: InputStream?): String? {
        if (inputStream == null) {
            return null
        }
        try {
            val buffer = ByteArray(1024 * 4)
            var length = 0
            val arrayOutputStream = ByteArrayOutputStream()
            // read returns -1 at end of stream, and a zero return also ends the loop.
            do {
                length = inputStream.read(buffer, 0, buffer.size)
                if (length > 0) {
                    arrayOutputStream.write(buffer, 0, length)
                }
            } while (length > 0)
            return arrayOutputStream.toString("UTF-8")
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (outOfMemoryError: OutOfMemoryError) {
            outOfMemoryError.printStackTrace()
        } finally {
            try {
                inputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return null
    }

    /**
     * Keyed by request.hashCode(). Finished or cancelled tasks are dropped when a new task is added,
     * a task is removed when cancelled by request, and cancelAllExecute empties it.
     */
    private val asyncTaskMap: MutableMap<Int, AsyncTask<*, *, *>> = mutableMapOf()

    /**
     * 异步执行
     */
    fun <T : IResult> executeOnAsync(request: ApiRequest<T>, type: Type): ApiResultCallbackBuild<T> {
        // The task starts before it is registered, and it reports to the returned callback
        // builder. If a second request has the same hashCode, it replaces the earlier map entry;
        // the earlier task keeps running but can no longer be reached through cancelExecute.
        validApiRequest()
        val callback: ApiResultCallbackBuild<T> = ApiResultCallbackBuild<T>()
        val asyncTask = ApiExecuteAsyncTask(request, type, callback)
        asyncTask.execute()
        val hashCode: Int = request.hashCode()
        Log.d("apiExecutor", "add asyn map hash=$hashCode")
        asyncTaskMap.values.removeAll { it.status == AsyncTask.Status.FINISHED || it.isCancelled }
        asyncTaskMap.put(hashCode, asyncTask)
        return callback
    }

    /**
     * cancel(true) allows the worker thread to be interrupted. Clearing the map afterwards means
     * later cancelExecute calls find nothing to cancel.
     */
    fun cancelAllExecute() {
        for ((_, value) in asyncTaskMap) {
            if (!value.isCancelled) {
                value.cancel(true)
            }
        }
        asyncTaskMap.clear()
    }


    /**
     * 根据key 取消
     */
    fun cancelExecute(request: ApiRequest<*>?) {
        // A null request is ignored. The key has to equal the request.hashCode() used when the
        // task was registered, and a missing key does nothing.
        if (request != null) {
            val key = request.hashCode()
            Log.d("apiExecutor", "cancel execute asyn  hash=$key")
            val asyncTask = asyncTaskMap.remove(key)
            if (asyncTask != null && !asyncTask.isCancelled) {
                asyncTask.cancel(true)
            }
        }
    }

    /**
     * With no config or no converter, the result is a NOT_JSON_CONVERT error. If the converter
     * throws or returns null, the result is a RESULT_CONVERT_OBJECT_FAIL error. Both are built
     * through createErrorResult.
     */
    private fun <T : IResult> convertObject(httpResult: HttpResult, type: Type): T {
        if (Network.apiConfig == null || Network.apiConfig?.converter == null) {
            IllegalArgumentException("Network ApiConfig converter is null")
        }
        return try {
            if (Network.apiConfig == null || Network.apiConfig?.converter == null) {
                return createErrorResult<T>(type, ResultCode.NOT_JSON_CONVERT, ResultMessage.NOT_RESULT_CONVERT)
            }
            Network.apiConfig?.converter?.convertObject<T>(httpResult.httpContent, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        ?: return createErrorResult<T>(type, ResultCode.RESULT_CONVERT_OBJECT_FAIL, ResultMessage.RESULT_CONVERT_OBJECT_FAIL)
    }

    /**
     * 返回错误数据
     */
    private fun <T : IResult> createErrorResult(type: Type, errorCode: Int, errorString: String): T {
        // Creates the result type through its no-argument constructor, then sets the code and
        // message. A plain Class is used directly, and a ParameterizedType such as DataResult<X>
        // uses its raw class. Any other Type, or a class that cannot be instantiated, ends in
        // IllegalArgumentException, so execute can throw even on its error path.
        try {
            if (type is Class<*>) {
                val result = type.newInstance() as T
                result.code = errorCode
                result.errorMessage = errorString
                return result
            } else if (type is ParameterizedType) {
                val rawType = type.getRawType()
                if (rawType is Class<*>) {
                    val `object` = rawType.newInstance()
                    (`object` as IResult).code = errorCode
                    `object`.errorMessage = errorString
                    return `object` as T
                }
            }

        } catch (e: InstantiationException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        throw IllegalArgumentException("createErrorResult is null")

    }

    /**
     * Any exception from the request, IOException included, is printed and turned into null, which
     * execute maps to HTTP_ERROR.
     */
    private fun <T : IResult> doRequest(request: ApiRequest<T>): HttpResponse? {
        try {
            return request.doRequest()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }
}
