/*
 * Checks the server for an app upgrade and downloads the APK file. checkUpgrade builds a listener
 * that sends results through ModuleRequestFilter before the ModuleBuild callbacks. It then runs
 * the request in an AsyncTask on the shared thread pool and parses the JSON into
 * KtDataResult<UpgradeData>. A network failure becomes code -1, a parse failure -2 and a full
 * queue -3, so all of them reach the same failure path. downloadApk fetches the file in the
 * background and reports back on the UI thread, and cancel stops both kinds of work.
 */
package com.brivivan.module.update

import android.os.AsyncTask
import android.util.Log

import api.UpgradeApi

import com.brivivan.data.request.RequestParamsProvider
import com.brivivan.sdk.http.HttpRequest
import com.brivivan.sdk.util.FileUtils

import executor.ApiRequestExecutor
import executor.IRequestListener

import java.io.File
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.Future

import com.renrilin.pyyx.user.CommonBuild
import com.renrilin.pyyx.user.KtBaseModule
import com.renrilin.pyyx.user.ModuleBuild
import module.common.ModuleRequestFilter

import model.UpgradeData

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import request.KtDataResult
import request.KtHttpResult
import request.KtResult
import request.KtResultType

class UpgradeModule: KtBaseModule() {


  /**
   * 检查安装包是否升级
   * @param versionCode 当前app的版本号
   */
  fun checkUpgrade(versionCode: Long):ModuleBuild = with(UpgradeApi.checkUpgrade(versionCode)){
    ModuleBuild().apply {
      object: IRequestListener {
        override fun success(o: Any) {
          success(o as KtResult<UpgradeData>)
        }
        override fun failure(code: Int, message: String) {
          // The generic failure handler runs only when the filter does not claim the code and
          // invokeFailure returns false.
          if (!ModuleRequestFilter.filterRequestFailureCode(code, message) && !invokeFailure(code, message)) {
            ModuleRequestFilter.requestCommonFailure(message)
          }
        }
        fun success(r: KtResult<UpgradeData>) {
          // If the filter claims a successful result, the caller's success callback never runs.
          if (!ModuleRequestFilter.filterRequestSuccessResult(r)) {
            invokeSuccess(r)
          }
        }
      }.run {
        val executor = ApiRequestExecutor()
        executor.cancelExecuteOnSync()
        executor.asyncTask = object : AsyncTask<Void, Void, KtResult<*>>() {
          @Deprecated("Deprecated in Java")
          override fun doInBackground(vararg params: Void): KtResult<*> {
            var httpResult: KtHttpResult? = null
            try {
              // Any exception here leaves httpResult null, which becomes code -1 below.
              httpResult = executor.convertHttpResult(doRequest())
            } catch (e: Exception) {
              Log.e(executor.TAG, "request:network error  url=" + this@with.requestUrl + " exception=" + e.message)
            }
            when (httpResult) {
              null -> {
                return KtDataResult::class.java.newInstance().apply {
                  code = -1
                  message = "网络请求失败"
                }
              }
              else -> {
                val httpContent = httpResult.httpContent
                // The anonymous subclass keeps the full generic type, so the converter can build
                // the nested UpgradeData and not just a bare KtDataResult.
                val clz = object : KtResultType<KtDataResult<UpgradeData>>() {}.type
                val result = ApiRequestExecutor.convertObject(httpContent, clz) as KtResult<*>?
                when (result) {
                  null -> {
                    Log.e(executor.TAG, "request: convert error url=" + this@with.requestUrl + " json=" + httpResult.httpContent)
                    return KtDataResult::class.java.newInstance().apply {
                      code = -2
                      message = "返回结果数据类型错误"
                    }
                  }
                  else -> {
                    // The raw HTTP result is attached to the parsed object before it goes to
                    // onPostExecute.
                    result.httpResult = httpResult
                    return result
                  }
                }
              }
            }
          }

          @Deprecated("Deprecated in Java")
          override fun onPostExecute(r: KtResult<*>) {
            // Runs on the main thread, where non-success results, including the -1 and -2 built
            // above, take the same failure path as server errors.
            if (r.isSuccess()) {
              success(r as KtResult<UpgradeData>)
            } else {
              failure(r.code, r.message)
            }
          }
        }
        // If the thread pool is not usable, the task never starts and the caller gets code -3 at
        // once.
        when (executor.validThreadPoolExecutor()) {
          true -> {
            val onExecutor = executor.asyncTask?.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            requireNotNull(onExecutor) { "asyncTask execute create failure" }
          }
          else -> {
            Log.e(executor.TAG, "request:aync task thread pool invalid  url=" + this@with.requestUrl)
            failure(-3, "请求队列已满")
          }
        }
        // The executor is stored in apiExecuteList even when its task never started.
        apiExecuteList.add(executor)
      }
    }
  }


  /**
   * Holds only the latest download, so a second downloadApk call replaces it and cancel stops only
   * that one.
   */
  private var asynTask: Future<Unit>? = null

  /**
   * 下载apk
   * @param apkUrl apk地址
   * @param apkPath apk文件放的位置
   */
  fun downloadApk(apkUrl: String,apkPath: String): CommonBuild<File,String>{
      return CommonBuild<File, String>().apply {
        asynTask = this@UpgradeModule.doAsync {
          try {
            val httpClient = HttpRequest.create()
            val param = HashMap<String,String>()
            // The parameter map is empty, and the headers come from RequestParamsProvider.
            httpClient.doGet(apkUrl, RequestParamsProvider.newRequestParams.getRequestHeader(param),param).also {
              val file = File(apkPath)
              FileUtils.writeToFile(it.body,file).also { isSuccess ->
                uiThread {
                  // The file is delivered only when the write succeeded; otherwise a save-failure
                  // message is sent.
                  if (isSuccess){
                    invokeSuccess(file)
                  }else{
                    invokeFailure("保存apk失败")
                  }
                }
              }
            }
          } catch (e: IOException) {
            // Only IOException is caught, and its failure is still reported on the UI thread.
            e.printStackTrace()
            uiThread {
              invokeFailure("下载apk失败")
            }
          }
        }
      }
  }

  override fun cancel() {
    // Base cancellation runs first, then the pending download is interrupted if it is still
    // running.
    super.cancel()
    asynTask?.cancel(true)
  }
}
