/*
 * Runs three friend-related server calls (send a request to a known person, delete a friend, send
 * a request to a person identified by a string key) and reports each outcome through a ModuleBuild
 * returned to the caller. Each method builds a request from FriendApi and wraps it in a fresh
 * ApiRequestExecutor. The executor's AsyncTask performs the HTTP call and JSON conversion on a
 * pool thread, then turns the result into a success or failure on a local listener in
 * onPostExecute. The listener routes outcomes through ModuleRequestFilter before they reach the
 * ModuleBuild, falling back to a common failure handler when the build does not take a failure.
 * Executors are recorded in the inherited apiExecuteList whether or not their task could start.
 */
package module.friend

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.util.Log

import api.FriendApi

import com.brivivan.data.model.AnonymousFriendData
import com.brivivan.data.model.FriendRelation
import com.brivivan.data.model.FriendRequestFromType

import executor.ApiRequestExecutor
import executor.IRequestListener

import com.renrilin.pyyx.user.KtBaseModule
import com.renrilin.pyyx.user.ModuleBuild
import module.common.ModuleRequestFilter

import request.KtDataResult
import request.KtResult
import request.KtResultType

/**
 * The three methods repeat the same pipeline and differ only in the FriendApi call and the type
 * the response JSON is parsed into, so a change to the pipeline has to be made in all three.
 */
class FriendModule : KtBaseModule() {

    /**
     * 添加（请求）好友
     */
    fun sendFriendRequest(from: FriendRequestFromType, fromId: Long, text: String): ModuleBuild {
        val apiRequest = FriendApi.sendFriendRequest(from, fromId, text)
        val build = ModuleBuild()
        // Sits between the AsyncTask and build: a success reaches build only when
        // filterRequestSuccessResult returns false.
        val listener = object : IRequestListener<KtResult> {
            override fun success(obj: KtResult) {
                if (!ModuleRequestFilter.filterRequestSuccessResult(obj)) {
                    build.invokeSuccess(obj)
                }
            }

            override fun failure(code: Int, message: String) {
                // A failure goes first to filterRequestFailureCode, then to build.invokeFailure,
                // then to requestCommonFailure; each stage is reached only when the previous one
                // returns false.
                if (!ModuleRequestFilter.filterRequestFailureCode(code, message)) {
                    if (!build.invokeFailure(code, message)) {
                        ModuleRequestFilter.requestCommonFailure(message)
                    }
                }
            }
        }
        // A new executor per call, so each request has its own AsyncTask and is tracked separately
        // in apiExecuteList.
        val apiExecutor = ApiRequestExecutor()
        apiExecutor.cancelExecuteOnSync()
        // The task is stored on the executor before it is started. The lint suppression covers the
        // anonymous AsyncTask holding references to this module and to the local listener.
        apiExecutor.asyncTask = @SuppressLint("StaticFieldLeak")
        object : AsyncTask<Void, Void, KtResult>() {
            override fun doInBackground(vararg params: Void?): KtResult {
                // Any exception from doRequest or convertHttpResult is logged with the URL and
                // turned into a null httpResult, instead of escaping the background thread.
                val httpResult = try {
                    apiExecutor.convertHttpResult(apiRequest.doRequest())
                } catch (e: Exception) {
                    Log.e(apiExecutor.TAG, "request:network error  url=" + apiRequest.requestUrl + " exception=" + e.message)
                    null
                }
                // Locally built failures use -1 when no HTTP result was obtained, -2 when the body
                // could not be converted, and -3 below when the thread pool check fails.
                // newInstance calls KtDataResult's no-arg constructor by reflection.
                val result: KtResult = if (httpResult == null) {
                    val typeResult = KtDataResult::class.java.newInstance()
                    typeResult.code = -1
                    typeResult.message = "网络请求失败"
                    typeResult
                } else {
                    val httpContent = httpResult.httpContent
                    // The empty anonymous subclass keeps KtDataResult<FriendRelation> in its
                    // superclass signature, which a plain class literal would erase, so the
                    // converter receives the full generic type.
                    val toeknType = object : KtResultType<KtDataResult<FriendRelation>>() {

                    }.type
                    // The cast is to a nullable type, so a null from convertObject falls into the
                    // -2 branch below rather than throwing.
                    val typeResult = ApiRequestExecutor.convertObject(httpContent, toeknType) as KtResult?
                    if (typeResult == null) {
                        Log.e(apiExecutor.TAG, "request: convert error url=" + apiRequest.requestUrl + " json=" + httpResult.httpContent)
                        val typeResult = KtDataResult::class.java.newInstance()
                        typeResult.code = -2
                        typeResult.message = "返回结果数据类型错误"
                        typeResult
                    } else {
                        // The raw HTTP result is attached to the parsed result, so listeners can
                        // reach it alongside the parsed data.
                        typeResult.httpResult = httpResult
                        typeResult
                    }
                }
                return result
            }

            // Runs on the main thread after doInBackground, so the listener, ModuleRequestFilter
            // and build callbacks all run there. The branch depends only on result.isSuccess, not
            // on the numeric code.
            override fun onPostExecute(result: KtResult) {
                if (result.isSuccess) {
                    listener.success(result)
                } else {
                    listener.failure(result.code, result.message)
                }
            }
        }
        // When validThreadPoolExecutor returns false, the task is never executed and a -3 failure
        // is reported instead.
        if (apiExecutor.validThreadPoolExecutor()) {
            apiExecutor.asyncTask?.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                    ?: throw IllegalArgumentException("asyncTask execute create failure")
        } else {
            Log.e(apiExecutor.TAG, "request:aync task thread pool invalid  url=" + apiRequest.requestUrl)
            // Called synchronously on the caller's thread before build has been returned, so the
            // filter and invokeFailure see this failure before any caller code can act on build.
            listener.failure(-3, "请求队列已满")
        }
        // Added even on the -3 path, where the task never started.
        apiExecuteList.add(apiExecutor)
        // Returned at once; the outcome arrives later through onPostExecute, except for the -3
        // case handled above.
        return build
    }

    /**
     * 删除好友
     */
    fun deleteFriend(personId: Long): ModuleBuild {
        // Same pipeline as sendFriendRequest; only the request differs.
        val apiRequest = FriendApi.deleteFriend(personId)
        val build = ModuleBuild()
        val listener = object : IRequestListener<KtResult> {
            override fun success(obj: KtResult) {
                if (!ModuleRequestFilter.filterRequestSuccessResult(obj)) {
                    build.invokeSuccess(obj)
                }
            }

            override fun failure(code: Int, message: String) {
                if (!ModuleRequestFilter.filterRequestFailureCode(code, message)) {
                    if (!build.invokeFailure(code, message)) {
                        ModuleRequestFilter.requestCommonFailure(message)
                    }
                }
            }
        }
        val apiExecutor = ApiRequestExecutor()
        apiExecutor.cancelExecuteOnSync()
        apiExecutor.asyncTask = @SuppressLint("StaticFieldLeak")
        object : AsyncTask<Void, Void, KtResult>() {
            override fun doInBackground(vararg params: Void?): KtResult {
                val httpResult = try {
                    apiExecutor.convertHttpResult(apiRequest.doRequest())
                } catch (e: Exception) {
                    Log.e(apiExecutor.TAG, "request:network error  url=" + apiRequest.requestUrl + " exception=" + e.message)
                    null
                }
                val result: KtResult = if (httpResult == null) {
                    val typeResult = KtDataResult::class.java.newInstance()
                    typeResult.code = -1
                    typeResult.message = "网络请求失败"
                    typeResult
                } else {
                    val httpContent = httpResult.httpContent
                    // The delete response is parsed into the same KtDataResult<FriendRelation>
                    // type as a friend request.
                    val toeknType = object : KtResultType<KtDataResult<FriendRelation>>() {

                    }.type
                    val typeResult = ApiRequestExecutor.convertObject(httpContent, toeknType) as KtResult?
                    if (typeResult == null) {
                        Log.e(apiExecutor.TAG, "request: convert error url=" + apiRequest.requestUrl + " json=" + httpResult.httpContent)
                        val typeResult = KtDataResult::class.java.newInstance()
                        typeResult.code = -2
                        typeResult.message = "返回结果数据类型错误"
                        typeResult
                    } else {
                        typeResult.httpResult = httpResult
                        typeResult
                    }
                }
                return result
            }

            override fun onPostExecute(result: KtResult) {
                if (result.isSuccess) {
                    listener.success(result)
                } else {
                    listener.failure(result.code, result.message)
                }
            }
        }
        if (apiExecutor.validThreadPoolExecutor()) {
            apiExecutor.asyncTask?.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                    ?: throw IllegalArgumentException("asyncTask execute create failure")
        } else {
            Log.e(apiExecutor.TAG, "request:aync task thread pool invalid  url=" + apiRequest.requestUrl)
            // As in sendFriendRequest, this -3 failure is delivered before the caller receives
            // build.
            listener.failure(-3, "请求队列已满")
        }
        apiExecuteList.add(apiExecutor)
        return build
    }

    /**
     * 添加（请求）匿名用户
     */
    fun sendAnonymousFriendRequest(from: FriendRequestFromType, personKey: String, text: String): ModuleBuild {
        // Identifies the target by personKey rather than a numeric id; apart from the response
        // type, everything else matches sendFriendRequest.
        val apiRequest = FriendApi.sendAnonymousFriendRequest(from, personKey, text)
        val build = ModuleBuild()
        val listener = object : IRequestListener<KtResult> {
            override fun success(obj: KtResult) {
                if (!ModuleRequestFilter.filterRequestSuccessResult(obj)) {
                    build.invokeSuccess(obj)
                }
            }

            override fun failure(code: Int, message: String) {
                if (!ModuleRequestFilter.filterRequestFailureCode(code, message)) {
                    if (!build.invokeFailure(code, message)) {
                        ModuleRequestFilter.requestCommonFailure(message)
                    }
                }
            }
        }
        val apiExecutor = ApiRequestExecutor()
        apiExecutor.cancelExecuteOnSync()
        apiExecutor.asyncTask = @SuppressLint("StaticFieldLeak")
        object : AsyncTask<Void, Void, KtResult>() {
            override fun doInBackground(vararg params: Void?): KtResult {
                val httpResult = try {
                    apiExecutor.convertHttpResult(apiRequest.doRequest())
                } catch (e: Exception) {
                    Log.e(apiExecutor.TAG, "request:network error  url=" + apiRequest.requestUrl + " exception=" + e.message)
                    null
                }
                val result: KtResult = if (httpResult == null) {
                    val typeResult = KtDataResult::class.java.newInstance()
                    typeResult.code = -1
                    typeResult.message = "网络请求失败"
                    typeResult
                } else {
                    val httpContent = httpResult.httpContent
                    // Parsed as KtDataResult<AnonymousFriendData>, the only response type here
                    // that differs from the other two methods.
                    val toeknType = object : KtResultType<KtDataResult<AnonymousFriendData>>() {

                    }.type
                    val typeResult = ApiRequestExecutor.convertObject(httpContent, toeknType) as KtResult?
                    if (typeResult == null) {
                        Log.e(apiExecutor.TAG, "request: convert error url=" + apiRequest.requestUrl + " json=" + httpResult.httpContent)
                        val typeResult = KtDataResult::class.java.newInstance()
                        typeResult.code = -2
                        typeResult.message = "返回结果数据类型错误"
                        typeResult
                    } else {
                        typeResult.httpResult = httpResult
                        typeResult
                    }
                }
                return result
            }

            override fun onPostExecute(result: KtResult) {
                if (result.isSuccess) {
                    listener.success(result)
                } else {
                    listener.failure(result.code, result.message)
                }
            }
        }
        if (apiExecutor.validThreadPoolExecutor()) {
            apiExecutor.asyncTask?.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                    ?: throw IllegalArgumentException("asyncTask execute create failure")
        } else {
            Log.e(apiExecutor.TAG, "request:aync task thread pool invalid  url=" + apiRequest.requestUrl)
            listener.failure(-3, "请求队列已满")
        }
        // Recorded whether or not the task was started.
        apiExecuteList.add(apiExecutor)
        return build
    }
}
