/*
 * Starts API requests through ApiExecutor and hands their outcome to a ModuleBuild that callers
 * attach handlers to. It also keeps the builders and requests it starts so one cancel call can
 * stop them all. executeApiOnSync gets the runtime Type of T, starts the request and routes
 * success to invokeSuccess. Failure goes to invokeFailure, and the message is shown as a toast
 * when no failure handler is set. The builder and request are then recorded for cancellation.
 * cancel delegates to cancelAllExecuteTask, which releases builders, cancels requests and
 * executors, and clears the builder and executor lists.
 */
package com.renrilin.pyyx.user

import android.util.Log
import api.ApiExecutor
import api.ApiRequest
import api.ApiResultCallbackBuild
import com.renrilin.common.result.Result
import com.renrilin.library.api.FailureListener
import com.renrilin.library.api.json.type.JsonToken
import com.renrilin.pyyx.user.module.base.IModule
import com.renrilin.widget.MyToast
import executor.ApiRequestExecutor
import java.lang.reflect.Type
import request.DataResult

open class KtBaseModule  : IModule  {

    /**
     * Builders returned by failureCallback, kept so each can be released on cancel.
     */
    var apiBuilder: ArrayList<ApiResultCallbackBuild<*>> = ArrayList()
    /**
     * Each request started here is passed to ApiExecutor.cancelExecute on cancel.
     */
    val apiRequestList: ArrayList<ApiRequest<*>> = ArrayList()
    val apiExecuteList: ArrayList<ApiRequestExecutor> = ArrayList()


    open fun cancel() {

        cancelAllExecuteTask()
    }


    /**
     * Returns its ModuleBuild at once, and the outcome reaches it later through the callbacks
     * wired below.
     */
    private inline fun <reified T : Result> executeApiOnSync(apiRequest: ApiRequest<T>): com.renrilin.pyyx.user.ModuleBuild {
        val moduleBuild = com.renrilin.pyyx.user.ModuleBuild()

        // the anonymous JsonToken subclass keeps T in its generic superclass
        val t = object : JsonToken<T>() {

        }

        // Keeps the full generic T, such as DataResult<Foo>, so the response is parsed into that
        // shape.
        val type: Type = t.type

        val build = ApiExecutor.executeOnAsync(apiRequest, type)

        build.set_success {
            val result = it as T
            Log.i("api", "failureCallback 0")
            // Hands on the result itself when it is a T, unwraps DataResult data when that data is
            // a T, and otherwise passes the result unchanged.
            if (result is T) {
                moduleBuild.invokeSuccess(result)
            } else if (result is DataResult<*>) {
                val data = result.data
                if (data is T) {
                    moduleBuild.invokeSuccess(result.data as T)
                } else {
                    moduleBuild.invokeSuccess(result as T)
                }
            } else {
                moduleBuild.invokeSuccess(result as T)
            }


        }

        // invokeFailure returns false when no failure handler is set, which triggers the toast
        // fallback.
        val builder = build.failureCallback(FailureListener { code, message ->
            Log.i("api", "failureCallback 1")
            if (!moduleBuild.invokeFailure(
                    code,
                    message
                )
            ) {
                Log.i("api", "failureCallback 2")
                MyToast.showMsg(message)
            }
        })

        // Recorded so cancelAllExecuteTask can release the builder and cancel the request.
        apiBuilder.add(builder)
        apiRequestList.add(apiRequest)

        return moduleBuild
    }

    override fun cancelAllExecuteTask() {
        for (builder in apiBuilder) {
            builder.release()
        }
        for (request in apiRequestList) {
            ApiExecutor.cancelExecute(request)
        }
        apiBuilder.clear()
        for (executor in apiExecuteList) {
            executor.cancelExecuteOnSync()
        }
        apiExecuteList.clear()
    }

}
