/*
 * Bridges the Kt request layer and AsyncTask. It holds the one task in flight so that it can be
 * cancelled, and turns a successful HttpResponse into a KtHttpResult with the body read as text.
 * It converts JSON through the configured converter and asks the legacy request layer whether the
 * shared AsyncTask pool can take more work. Nothing here starts a task: callers set asyncTask
 * before running it and call cancelExecuteOnSync to stop it.
 */
package executor

import android.os.AsyncTask
import api.Network
import com.brivivan.data.request.ApiRequestExecutor as LegacyApiRequestExecutor
import com.brivivan.sdk.util.StringUtils
import http.HttpResponse
import java.lang.reflect.Type
import request.KtHttpResult
import request.KtResult

/**
 * Holds the task of one Kt module request; the module builds the task, this reads the reply and
 * checks the pool. The JSON converter is the one of Network.apiConfig.
 */
class ApiRequestExecutor {

    val TAG = "ApiRequestExecutor"

    /**
     * Set from outside. It stays null until a caller assigns it, and cancelExecuteOnSync sets it
     * back to null.
     */
    var asyncTask: AsyncTask<Void, Void, KtResult>? = null

    fun cancelExecuteOnSync() {
        val task = asyncTask
        if (task != null && !task.isCancelled) {
            // Passing true lets the running task be interrupted. The field is cleared even when
            // the task was already cancelled or was null, so a second call changes nothing.
            task.cancel(true)
        }
        asyncTask = null
    }

    /**
     * Null when the HTTP code is not 2xx or the body can't be read.
     */
    fun convertHttpResult(httpResponse: HttpResponse): KtHttpResult? {
        if (!httpResponse.isSuccess) {
            return null
        }
        // The body is read fully into one string before clear() runs. An unreadable body returns
        // null before clear is reached.
        val content = StringUtils.stringFromInputStream(httpResponse.body) ?: return null
        httpResponse.clear()
        return KtHttpResult(httpResponse.code, content, httpResponse.url)
    }

    /**
     * False when the pool's queue is full, by the legacy request layer's rule.
     */
    fun validThreadPoolExecutor(): Boolean =
        LegacyApiRequestExecutor.validAsyncTask(AsyncTask.THREAD_POOL_EXECUTOR)

    companion object {
        /**
         * Null when there is no converter or the JSON does not parse into type.
         */
        fun convertObject(json: String, type: Type): Any? {
            return try {
                // With no apiConfig or no converter, the safe calls give null without reaching the
                // catch. Only an exception thrown by the converter itself goes through
                // printStackTrace.
                Network.apiConfig?.converter?.convertObject<Any?>(json, type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
