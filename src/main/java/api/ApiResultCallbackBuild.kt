/*
 * Holds at most one success function and one failure function. The different setters adapt
 * listener interfaces and lambdas into these two, each returning this for chaining.
 */
package api

import com.renrilin.library.api.FailureListener
import com.renrilin.library.api.SuccessListener

/**
 * Callbacks of one async request, called on the main thread by ApiExecuteAsyncTask. Setting one
 * again replaces it; release() drops them all.
 */
class ApiResultCallbackBuild<T : IResult> {
    /**
     * The JVM names differ from the defaults because the default setter name would clash with the
     * set_success method, which has the same parameter type.
     */
    @set:JvmName("setSuccessFunction")
    @get:JvmName("getSuccessFunction")
    var _success: ((T) -> Unit)? = null
    private var failure: ((Int, String) -> Unit)? = null

    fun set_success(func: (T) -> Unit): ApiResultCallbackBuild<T> {
        _success = func
        return this
    }

    fun success(func: (T) -> Unit): ApiResultCallbackBuild<T> {
        return set_success(func)
    }

    fun successCallback(listener: SuccessListener<T>): ApiResultCallbackBuild<T> {
        return set_success { listener.success(it) }
    }

    fun set_failure(func: (Int, String) -> Unit): ApiResultCallbackBuild<T> {
        failure = func
        return this
    }

    fun failureCallback(listener: FailureListener): ApiResultCallbackBuild<T> {
        return set_failure { code, message -> listener.failure(code, message) }
    }

    /**
     * This variant drops the code and passes on only the message.
     */
    fun failureCallback(func: (String) -> Unit): ApiResultCallbackBuild<T> {
        return set_failure { _, message -> func(message) }
    }

    fun invokeSuccess(result: T) {
        // If nothing was set, invoking does nothing.
        _success?.invoke(result)
    }

    fun invokeFailure(code: Int, message: String) {
        failure?.invoke(code, message)
    }

    /**
     * After release, a result that still arrives invokes nothing.
     */
    fun release() {
        _success = null
        failure = null
    }
}
