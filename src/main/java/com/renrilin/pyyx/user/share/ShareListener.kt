/*
 * Receives the outcome of a share that ShareManager starts: success, cancellation or an error.
 */
package com.renrilin.pyyx.user.share

interface ShareListener {
    fun onSuccess()
    fun onCancel()
    fun onError(throwable: Throwable?)
}
