/*
 * Stores one success and one failure handler, set through chainable calls that return this; the
 * invoke methods fire them, do nothing while unset, and a later set replaces the earlier handler.
 */
package com.renrilin.pyyx.user

open class CommonBuild<Success, Failure> {
    private var failure: ((Failure?) -> Unit)? = null
    private var success: ((Success?) -> Unit)? = null

    open fun invokeFailure(mesasge: Failure?) {
        failure?.invoke(mesasge)
    }

    open fun invokeSuccess(data: Success?) {
        success?.invoke(data)
    }

    open fun successCallback(func: (Success?) -> Unit): CommonBuild<Success, Failure> {
        success = func
        return this
    }

    open fun failureCallback(func: (Failure?) -> Unit): CommonBuild<Success, Failure> {
        this.failure = {
            func(it)
        }
        return this
    }
}
