/*
 * Wraps three user API calls in the same asynchronous pipeline and gives each caller a ModuleBuild
 * that receives the outcome. Each method builds a KtApiRequest and runs it on AsyncTask's thread
 * pool. The raw response becomes a KtHttpResult and then a typed KtResult, which is passed on the
 * main thread through ModuleRequestFilter before the ModuleBuild sees it. Local failures become
 * KtResult codes: -1 when the request throws or yields no HTTP result, -2 when the body does not
 * parse, and -3 when the executor reports its pool unusable. Every executor is recorded in
 * apiExecuteList, which comes from KtBaseModule.
 */
package module.user

import android.os.AsyncTask
import android.util.Log
import api.KtApiRequest
import api.UserApi
import com.brivivan.data.model.RecognitionData
import com.brivivan.data.model.User
import executor.ApiRequestExecutor
import executor.IRequestListener
import java.io.File
import com.renrilin.pyyx.user.KtBaseModule
import com.renrilin.pyyx.user.ModuleBuild
import module.common.ModuleRequestFilter
import request.KtDataResult
import request.KtHttpResult
import request.KtResult
import request.KtResultType

class UserModule : KtBaseModule() {

    /**
     * Fetches the current user's info and parses a successful body as KtDataResult<User>. The
     * build is returned while the request is still running, so the outcome reaches it later.
     */
    fun currentUserInfo(): ModuleBuild {
        val request:KtApiRequest = UserApi.currentUserInfo()
        val build = ModuleBuild()
        // Sits between the task and the build. A success reaches the build only when
        // filterRequestSuccessResult returns false. A failure goes first to the failure filter,
        // then to the build.
        val listener = object : IRequestListener<KtResult> {
            override fun success(obj: KtResult) {
                if (!ModuleRequestFilter.filterRequestSuccessResult(obj)) {
                    build.invokeSuccess(obj)
                }
            }

            override fun failure(code: Int, message: String) {
                if (!ModuleRequestFilter.filterRequestFailureCode(code, message)) {
                    // invokeFailure reports whether the build handled the failure; when it returns
                    // false, the message goes to the shared common-failure handler instead.
                    if (!build.invokeFailure(code, message)) {
                        ModuleRequestFilter.requestCommonFailure(message)
                    }
                }
            }
        }
        val executor = ApiRequestExecutor()
        executor.cancelExecuteOnSync()
        executor.asyncTask = object : AsyncTask<Void, Void, KtResult>() {
            // Runs off the main thread. Every path returns a non-null KtResult, so onPostExecute
            // always gets a code and a message to act on.
            override fun doInBackground(vararg params: Void?): KtResult {
                // An exception from doRequest or convertHttpResult is logged with the URL and
                // turned into null, so it takes the same -1 path as a null conversion.
                val httpResult: KtHttpResult? = try {
                    executor.convertHttpResult(request.doRequest())
                } catch (e: Exception) {
                    Log.e(executor.TAG, "request:network error  url=" + request.requestUrl + " exception=" + e.message)
                    null
                }
                if (httpResult == null) {
                    // A KtDataResult created reflectively through its no-argument constructor
                    // carries the error with no payload. Only code and message are set, and
                    // onPostExecute later routes it by isSuccess.
                    val invalidResult: KtResult = KtDataResult::class.java.newInstance()
                    invalidResult.apply {
                        code = -1
                        message = "网络请求失败"
                    }
                    return invalidResult
                }

                // The anonymous subclass keeps KtDataResult<User> in its superclass signature, so
                // the full generic type is still available to the converter at runtime.
                val typeToken = object : KtResultType<KtDataResult<User>>() {}.type
                val fromJson = ApiRequestExecutor.convertObject(httpResult.httpContent, typeToken) as KtResult?

                if (fromJson == null) {
                    // A null from convertObject means the body did not convert to the token type.
                    // The raw body is logged with the URL and the call is reported as -2.
                    Log.e(executor.TAG, "request: convert error url=" + request.requestUrl + " json=" + httpResult.httpContent)
                    val invalidResult: KtResult = KtDataResult::class.java.newInstance()
                    invalidResult.apply {
                        code = -2
                        message = "返回结果数据类型错误"
                    }
                    return invalidResult
                }
                // The parsed result keeps the HTTP result, so later handlers can reach the raw
                // response next to the typed data.
                fromJson.httpResult = httpResult
                return fromJson
            }

            // Runs on the main thread after doInBackground. isSuccess alone picks the path, and
            // the failure path passes on the result's own code and message, whether these came
            // from the server or are the local -1 or -2.
            override fun onPostExecute(result: KtResult) {
                if (result.isSuccess) {
                    listener.success(result)
                } else {
                    listener.failure(result.code, result.message)
                }
            }
        }
        // When validThreadPoolExecutor returns false, no task starts. listener.failure is called
        // synchronously with -3, so the filters and the build see this failure before the build is
        // returned.
        if (executor.validThreadPoolExecutor()) {
            val asyncTask = executor.asyncTask
            // This exception is thrown on the calling thread, so the caller gets no build and the
            // executor is never added to apiExecuteList.
            if (asyncTask == null || asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR) == null) {
                throw IllegalArgumentException("asyncTask execute create failure")
            }
        } else {
            Log.e(executor.TAG, "request:aync task thread pool invalid  url=" + request.requestUrl)
            listener.failure(-3, "请求队列已满")
        }
        // The executor is recorded even when the pool check failed and nothing ran.
        apiExecuteList.add(executor)
        return build
    }

    /**
     * 上传图片
     */
    fun recognitionUserAvatar(avatarFile: File): ModuleBuild {
        // Sends avatarFile for recognition. The pipeline is the same as in currentUserInfo except
        // that a successful body is parsed as KtDataResult<RecognitionData>; the error codes and
        // the order of filters and fallbacks do not change.
        val request: KtApiRequest = UserApi.recognitionUserAvatar(avatarFile)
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
        val executor = ApiRequestExecutor()
        executor.cancelExecuteOnSync()
        executor.asyncTask = object : AsyncTask<Void, Void, KtResult>() {
            override fun doInBackground(vararg params: Void?): KtResult {
                val httpResult: KtHttpResult? = try {
                    executor.convertHttpResult(request.doRequest())
                } catch (e: Exception) {
                    Log.e(executor.TAG, "request:network error  url=" + request.requestUrl + " exception=" + e.message)
                    null
                }
                if (httpResult == null) {
                    val invalidResult: KtResult = KtDataResult::class.java.newInstance()
                    // Direct assignments give the same error result as the apply block in
                    // currentUserInfo.
                    invalidResult.code = -1
                    invalidResult.message = "网络请求失败"
                    return invalidResult
                }
                val typeToken = object : KtResultType<KtDataResult<RecognitionData>>() {}.type
                val fromJson = ApiRequestExecutor.convertObject(httpResult.httpContent, typeToken) as KtResult?
                if (fromJson == null) {
                    Log.e(executor.TAG, "request: convert error url=" + request.requestUrl + " json=" + httpResult.httpContent)
                    val invalidResult: KtResult = KtDataResult::class.java.newInstance()
                    invalidResult.code = -2
                    invalidResult.message = "返回结果数据类型错误"
                    return invalidResult
                }
                fromJson.httpResult = httpResult
                return fromJson
            }

            override fun onPostExecute(result: KtResult) {
                if (result.isSuccess) {
                    listener.success(result)
                } else {
                    listener.failure(result.code, result.message)
                }
            }
        }
        if (executor.validThreadPoolExecutor()) {
            val asyncTask = executor.asyncTask
            if (asyncTask == null || asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR) == null) {
                throw IllegalArgumentException("asyncTask execute create failure")
            }
        } else {
            Log.e(executor.TAG, "request:aync task thread pool invalid  url=" + request.requestUrl)
            // The -3 failure goes through the filters and the build synchronously here too, before
            // this method returns.
            listener.failure(-3, "请求队列已满")
        }
        apiExecuteList.add(executor)
        return build
    }

    /**
     * 上传图片
     */
    fun updateUserAvatar( avatarFile:File): ModuleBuild {
        // Uploads avatarFile as the user's new avatar. Only the request differs from
        // recognitionUserAvatar: the response is also parsed as KtDataResult<RecognitionData>, so
        // success handlers get recognition data rather than a User.
        val request: KtApiRequest = UserApi.updateUserAvatar(avatarFile)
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
        val executor = ApiRequestExecutor()
        executor.cancelExecuteOnSync()
        executor.asyncTask = object : AsyncTask<Void, Void, KtResult>() {
            override fun doInBackground(vararg params: Void?): KtResult {
                val httpResult: KtHttpResult? = try {
                    executor.convertHttpResult(request.doRequest())
                } catch (e: Exception) {
                    Log.e(executor.TAG, "request:network error  url=" + request.requestUrl + " exception=" + e.message)
                    null
                }
                if (httpResult == null) {
                    val invalidResult: KtResult = KtDataResult::class.java.newInstance()
                    invalidResult.code = -1
                    invalidResult.message = "网络请求失败"
                    return invalidResult
                }
                // This is the same parse type as recognitionUserAvatar, so a caller can treat
                // results from both avatar calls the same way.
                val typeToken = object : KtResultType<KtDataResult<RecognitionData>>() {}.type
                val fromJson = ApiRequestExecutor.convertObject(httpResult.httpContent, typeToken) as KtResult?
                if (fromJson == null) {
                    Log.e(executor.TAG, "request: convert error url=" + request.requestUrl + " json=" + httpResult.httpContent)
                    val invalidResult: KtResult = KtDataResult::class.java.newInstance()
                    invalidResult.code = -2
                    invalidResult.message = "返回结果数据类型错误"
                    return invalidResult
                }
                fromJson.httpResult = httpResult
                return fromJson
            }

            override fun onPostExecute(result: KtResult) {
                if (result.isSuccess) {
                    listener.success(result)
                } else {
                    listener.failure(result.code, result.message)
                }
            }
        }
        if (executor.validThreadPoolExecutor()) {
            val asyncTask = executor.asyncTask
            if (asyncTask == null || asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR) == null) {
                throw IllegalArgumentException("asyncTask execute create failure")
            }
        } else {
            Log.e(executor.TAG, "request:aync task thread pool invalid  url=" + request.requestUrl)
            listener.failure(-3, "请求队列已满")
        }
        // As in the other two methods, the executor is added after the task is started or the -3
        // failure is delivered.
        apiExecuteList.add(executor)
        return build
    }

}
