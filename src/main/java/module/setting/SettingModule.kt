/*
 * Sends three settings requests in the background: a page of blocked users, unblocking one user,
 * and reporting a person. Each method returns a ModuleBuild at once, and the caller receives the
 * outcome through it later. In each method, SettingApi builds the request and an
 * ApiRequestExecutor holds an AsyncTask. The task's doInBackground runs the HTTP call and parses
 * the body into a KtResult, and onPostExecute passes that result to a local listener. The listener
 * routes failures through ModuleRequestFilter, then the ModuleBuild, then a common handler, and
 * every executor is appended to the inherited apiExecuteList.
 */
package module.setting

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.util.Log

import api.KtApiRequest
import api.SettingApi

import com.brivivan.data.model.BlockedData
import com.brivivan.data.model.ReportType

import executor.ApiRequestExecutor
import executor.IRequestListener

import model.KtPageData

import com.renrilin.pyyx.user.KtBaseModule
import com.renrilin.pyyx.user.ModuleBuild
import module.common.ModuleRequestFilter

import request.KtDataResult
import request.KtHttpResult
import request.KtResult
import request.KtResultType

class SettingModule : KtBaseModule() {
    /**
     * Requests one page of blocked users; page is passed unchanged to SettingApi.blackList. A
     * successful body is parsed as KtDataResult<KtPageData<BlockedData>>.
     */
    fun blackList(page: Int): ModuleBuild {
        val apiRequest = SettingApi.blackList(page)
        val moduleBuild = ModuleBuild()
        // Failures go through up to three stages. If filterRequestFailureCode returns true,
        // nothing else sees the failure. Otherwise the ModuleBuild gets it, and only when
        // invokeFailure returns false does requestCommonFailure receive the message. A success
        // reaches the ModuleBuild only when filterRequestSuccessResult returns false.
        val listener = object : IRequestListener<KtResult> {
            override fun failure(code: Int, message: String) {
                if (!ModuleRequestFilter.filterRequestFailureCode(code, message)) {
                    if (!moduleBuild.invokeFailure(code, message)) {
                        ModuleRequestFilter.requestCommonFailure(message)
                    }
                }
            }

            override fun success(obj: KtResult) {
                if (!ModuleRequestFilter.filterRequestSuccessResult(obj)) {
                    moduleBuild.invokeSuccess(obj)
                }
            }
        }
        val apiExecutor = ApiRequestExecutor()
        apiExecutor.cancelExecuteOnSync()
        // The lint suppression is needed because the anonymous AsyncTask keeps references to
        // apiRequest, apiExecutor and the listener, and so to this module, until the task
        // finishes.
        apiExecutor.asyncTask = @SuppressLint("StaticFieldLeak")
        object : AsyncTask<Void, KtResult, KtResult>() {
            override fun doInBackground(vararg params: Void): KtResult {
                val result: KtResult
                var httpResult: KtHttpResult? = null
                try {
                    // Any exception from doRequest or convertHttpResult is logged and swallowed,
                    // so httpResult stays null and the task goes on to build a code -1 result.
                    httpResult = apiExecutor.convertHttpResult(apiRequest.doRequest())
                } catch (e: Exception) {
                    Log.e(apiExecutor.TAG, "request:network error  url=" + apiRequest.requestUrl + " exception=" + e.message)
                }
                // The codes -1 (no HTTP result), -2 (body could not be parsed) and -3 (thread pool
                // rejected, set outside the task) let a caller tell local failures apart from
                // server errors.
                if (httpResult == null) {
                    // newInstance uses reflection, so the class needs an accessible no-argument
                    // constructor. This method builds KtDataResult, while the other two methods
                    // build plain KtResult.
                    result = KtDataResult::class.java.newInstance()
                    result.code = -1
                    result.message = "网络请求失败"
                } else {
                    // The empty anonymous subclass records the full nested generic type in its
                    // superclass signature; its type is what convertObject receives. Changing the
                    // expected payload means changing this type argument.
                    var convertObject: KtResult? = ApiRequestExecutor.convertObject(httpResult.httpContent, (object : KtResultType<KtDataResult<KtPageData<BlockedData>>>() {
                    }).type)
                    // A null result from convertObject is treated as a parse failure, and the raw
                    // body is logged together with the URL.
                    if (convertObject == null) {
                        Log.e(apiExecutor.TAG, "request: convert error url=" + apiRequest
                                .requestUrl + " json=" + httpResult!!.httpContent)
                        result = KtDataResult::class.java.newInstance()
                        result.code = -2
                        result.message = "返回结果数据类型错误"
                    } else {
                        // The parsed object is returned with the raw HTTP result attached, so
                        // handlers further on can inspect it.
                        result = convertObject
                        result.httpResult = httpResult
                    }
                }
                return result
            }

            // AsyncTask runs onPostExecute on the main thread, so the listener and the ModuleBuild
            // callbacks run there too. Any result with isSuccess false, including the -1 and -2
            // results built above, goes down the failure path.
            override fun onPostExecute(result: KtResult) {
                if (result.isSuccess) {
                    listener.success(result)
                } else {
                    listener.failure(result.code, result.message)
                }
            }
        }
        // When the pool check fails, the -3 failure is delivered synchronously, inside this call,
        // before the ModuleBuild is returned to the caller.
        if (!apiExecutor.validThreadPoolExecutor()) {
            Log.e(apiExecutor.TAG, "request:aync task thread pool invalid  url=" + apiRequest.requestUrl)
            listener.failure(-3, "请求队列已满")
        } else {
            val asyncTask = apiExecutor.asyncTask
            // executeOnExecutor returns the task itself, so a null check here only guards the
            // asyncTask field. THREAD_POOL_EXECUTOR lets these requests run in parallel rather
            // than on AsyncTask's default serial executor.
            if (asyncTask == null || asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR) == null) {
                throw IllegalArgumentException("asyncTask execute create failure")
            }
        }
        // The executor is recorded even on the -3 path, where its task was never started.
        apiExecuteList.add(apiExecutor)
        return moduleBuild;
    }

    /**
     * Unblocks the given user. The response is parsed as a plain KtResult with no payload type, so
     * success carries only the fields of KtResult itself.
     */
    fun unBlock(user: BlockedData): ModuleBuild {
        val apiRequest = SettingApi.unBlock(user)
        val moduleBuild = ModuleBuild()
        val listener = object : IRequestListener<KtResult> {
            override fun failure(code: Int, message: String) {
                if (!ModuleRequestFilter.filterRequestFailureCode(code, message)) {
                    if (!moduleBuild.invokeFailure(code, message)) {
                        ModuleRequestFilter.requestCommonFailure(message)
                    }
                }
            }

            override fun success(obj: KtResult) {
                if (!ModuleRequestFilter.filterRequestSuccessResult(obj)) {
                    moduleBuild.invokeSuccess(obj)
                }
            }
        }
        val apiExecutor = ApiRequestExecutor()
        apiExecutor.cancelExecuteOnSync()
        apiExecutor.asyncTask = @SuppressLint("StaticFieldLeak")
        object : AsyncTask<Void, KtResult, KtResult>() {
            override fun doInBackground(vararg params: Void): KtResult {
                val result: KtResult
                var httpResult: KtHttpResult? = null
                try {
                    httpResult = apiExecutor.convertHttpResult(apiRequest.doRequest())
                } catch (e: Exception) {
                    Log.e(apiExecutor.TAG, "request:network error  url=" + apiRequest.requestUrl + " exception=" + e.message)
                }
                if (httpResult == null) {
                    // Unlike blackList, the fallback results here are plain KtResult instances.
                    result = KtResult::class.java.newInstance()
                    result.code = -1
                    result.message = "网络请求失败"
                } else {
                    // The type token is KtResult itself, so any data field in the body is not
                    // mapped to a specific class.
                    var convertObject: KtResult? = ApiRequestExecutor.convertObject(httpResult.httpContent, (object : KtResultType<KtResult>() {
                    }).type)
                    if (convertObject == null) {
                        Log.e(apiExecutor.TAG, "request: convert error url=" + apiRequest
                                .requestUrl + " json=" + httpResult!!.httpContent)
                        result = KtResult::class.java.newInstance()
                        result.code = -2
                        result.message = "返回结果数据类型错误"
                    } else {
                        result = convertObject
                        result.httpResult = httpResult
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
        // Same pool check as in blackList: the -3 failure is delivered synchronously, before the
        // caller has the returned ModuleBuild.
        if (!apiExecutor.validThreadPoolExecutor()) {
            Log.e(apiExecutor.TAG, "request:aync task thread pool invalid  url=" + apiRequest.requestUrl)
            listener.failure(-3, "请求队列已满")
        } else {
            val asyncTask = apiExecutor.asyncTask
            if (asyncTask == null || asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR) == null) {
                throw IllegalArgumentException("asyncTask execute create failure")
            }
        }
        apiExecuteList.add(apiExecutor)
        return moduleBuild;
    }

    /**
     * Reports a person by id. The target kind is fixed as "person", and reportType is passed
     * through unchanged to SettingApi.report.
     */
    fun reportUser(personId: Long, reportType: ReportType): ModuleBuild {
        val apiRequest = SettingApi.report("person", personId, reportType)
        val moduleBuild = ModuleBuild()
        val listener = object : IRequestListener<KtResult> {
            override fun failure(code: Int, message: String) {
                if (!ModuleRequestFilter.filterRequestFailureCode(code, message)) {
                    if (!moduleBuild.invokeFailure(code, message)) {
                        ModuleRequestFilter.requestCommonFailure(message)
                    }
                }
            }

            override fun success(obj: KtResult) {
                if (!ModuleRequestFilter.filterRequestSuccessResult(obj)) {
                    moduleBuild.invokeSuccess(obj)
                }
            }
        }
        val apiExecutor = ApiRequestExecutor()
        apiExecutor.cancelExecuteOnSync()
        apiExecutor.asyncTask = @SuppressLint("StaticFieldLeak")
        object : AsyncTask<Void, KtResult, KtResult>() {
            override fun doInBackground(vararg params: Void): KtResult {
                val result: KtResult
                var httpResult: KtHttpResult? = null
                try {
                    httpResult = apiExecutor.convertHttpResult(apiRequest.doRequest())
                } catch (e: Exception) {
                    Log.e(apiExecutor.TAG, "request:network error  url=" + apiRequest.requestUrl + " exception=" + e.message)
                }
                if (httpResult == null) {
                    result = KtResult::class.java.newInstance()
                    result.code = -1
                    result.message = "网络请求失败"
                } else {
                    // As in unBlock, the response is parsed as a bare KtResult, so only its status
                    // fields are meaningful to handlers.
                    var convertObject: KtResult? = ApiRequestExecutor.convertObject(httpResult.httpContent, (object : KtResultType<KtResult>() {
                    }).type)
                    if (convertObject == null) {
                        Log.e(apiExecutor.TAG, "request: convert error url=" + apiRequest
                                .requestUrl + " json=" + httpResult!!.httpContent)
                        result = KtResult::class.java.newInstance()
                        result.code = -2
                        result.message = "返回结果数据类型错误"
                    } else {
                        result = convertObject
                        result.httpResult = httpResult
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
        if (!apiExecutor.validThreadPoolExecutor()) {
            Log.e(apiExecutor.TAG, "request:aync task thread pool invalid  url=" + apiRequest.requestUrl)
            listener.failure(-3, "请求队列已满")
        } else {
            val asyncTask = apiExecutor.asyncTask
            // A task whose execution could not be started ends this method with an
            // IllegalArgumentException, so no ModuleBuild is returned and the executor is not
            // added to apiExecuteList.
            if (asyncTask == null || asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR) == null) {
                throw IllegalArgumentException("asyncTask execute create failure")
            }
        }
        // Every executor that gets this far is appended to apiExecuteList, whether or not its task
        // was started.
        apiExecuteList.add(apiExecutor)
        return moduleBuild;
    }
}
