/*
 * Holds one success handler and one failure handler for a single request and forwards results to
 * them. Each setter returns this, so handlers can be chained. invokeFailure reports whether a
 * handler existed, which lets callers such as KtBaseModule fall back to a toast. A KtResult is
 * converted through toDataResult before dispatch.
 */
package com.renrilin.pyyx.user

import api.IResult
import com.renrilin.common.result.Result
import request.DataResult
import request.KtResult

class ModuleBuild {
    /**
     * Returns true only when a failure handler is set; otherwise it does nothing.
     */
    fun invokeFailure(code: Int, mesasge: String): Boolean {
        var bool = false
        if (failure != null) {
            failure?.invoke(code, mesasge)
            bool = true
        }
        return bool
    }

    fun invokeSuccess(obj: Result) {
        // With no handler set, the result is dropped.
        _func?.invoke(obj)
    }

    @set:JvmName("setFuncFunction")
    var _func: ((Result) -> Unit)? = null

    fun set_func(func: (IResult) -> Unit): ModuleBuild {
        _func = func
        return this
    }

    /**
     * Keeps only the message and discards the code; setting either failure handler replaces the
     * previous one.
     */
    fun failureCallback(func: (String) -> Unit): ModuleBuild {
        failure = { _, message -> func(message) }
        return this
    }

    fun failureCallbacks(func: (Int, String) -> Unit): ModuleBuild {
        failure = func
        return this
    }

    private var failure: ((Int, String) -> Unit)? = null


    private inline fun <reified R> successCallback(noinline func: (R?) -> Unit): ModuleBuild {

        // Passes it when it is an R, else its DataResult data when that is an R, else a safe cast
        // that yields null.
        _func = {
            val data = it
            if (it is R)
                func(it)
            else if (data is DataResult<*> && data.data is R)
                func(data.data as? R)
            else
                func(it as? R)
        }
        return this
    }

    fun invokeSuccess(obj: KtResult) {
        invokeSuccess(obj.toDataResult())
    }
}
