package com.renrilin.common.extension

import api.ApiResultCallbackBuild
import com.renrilin.widget.MyToast
import request.DataResult

/**
 * Passes the success result to [function], unwrapping [DataResult] when the result itself is not of type [R].
 */
private inline fun <reified R> ApiResultCallbackBuild<*>.successDataListener(noinline function: ((R) -> Unit)): ApiResultCallbackBuild<*> {
    set_success { result ->
        if (result is R) {
            function.invoke(result)
        } else if (result is DataResult<*>) {
            // A DataResult wrapper passes on its data; the reified cast throws if data is not an
            // R.
            function.invoke(result.data as R)
        } else {
            function.invoke(result as R)
        }
    }
    return this
}

fun ApiResultCallbackBuild<*>.failureToast()
        : ApiResultCallbackBuild<*> {
    // The failure message is always shown as a toast; the first callback argument is ignored.
    set_failure { _, msg ->
        MyToast.showMsg(msg)
    }
    return this
}
