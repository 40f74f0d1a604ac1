/*
 * Bridges ApiExecutor and ApiResultCallbackBuild: each task runs one request once, as any
 * AsyncTask does.
 */
package api

import android.os.AsyncTask
import java.lang.reflect.Type

/**
 * Runs the request and the config's result filter off the main thread, then reports success or
 * failure (code and message from the result) to the callback.
 */
class ApiExecuteAsyncTask<T : IResult>(private val request: ApiRequest<T>,
                                       private val type: Type,
                                       private val callback: ApiResultCallbackBuild<T>) : AsyncTask<Void, Void, T>() {
    /**
     * filtered is written in doInBackground and read in onPostExecute, which AsyncTask runs in
     * that order.
     */
    private var filtered = false

    override fun doInBackground(vararg params: Void?): T {
        val result = ApiExecutor.execute(request, type)
        if (request.isEnableFilter) {
            // A result is filtered only when the request enables it and the config has a filter.
            filtered = Network.apiConfig?.filterResultOnAsync?.invoke(result) ?: false
        }
        return result
    }

    override fun onPostExecute(result: T) {
        if (filtered || isCancelled) {
            return
        }
        if (result.isSuccess()) {
            callback.invokeSuccess(result)
        } else {
            // A missing code falls back to HTTP_ERROR, and a missing message to an empty string.
            callback.invokeFailure(result.code ?: ResultCode.HTTP_ERROR, result.errorMessage ?: "")
        }
    }
}
