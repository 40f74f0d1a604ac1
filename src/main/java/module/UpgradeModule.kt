/*
 * Checks the server for an app upgrade and downloads the APK, each returning a build object at
 * once whose callbacks fire later. The check goes through ApiExecutor and is recorded in the
 * inherited apiBuilder and apiRequestList. The download runs on an Anko background thread, and its
 * Future is kept so cancel() can stop it.
 */
package module

import android.util.Log
import api.ApiExecutor
import api.UpgradeApi
import com.renrilin.common.result.Result
import com.renrilin.common.util.FileUtil
import com.renrilin.library.api.FailureListener
import com.renrilin.library.api.json.type.JsonToken
import com.renrilin.pyyx.user.CommonBuild
import com.renrilin.pyyx.user.KtBaseModule
import com.renrilin.pyyx.user.ModuleBuild
import com.renrilin.pyyx.user.manager.RequestManager
import com.renrilin.widget.MyToast
import http.HttpRequest
import http.HttpResponse
import java.io.File
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.Future
import model.UpgradeData
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import request.DataResult

class UpgradeModule:KtBaseModule() {
    fun checkUpgrade(versionCode:Long): ModuleBuild {
        val apiRequest = UpgradeApi.checkUpgrade(versionCode)
        val build = ModuleBuild()
        // The anonymous JsonToken subclass keeps the generic type DataResult<UpgradeData> so the
        // response can be parsed into it.
        val handler = ApiExecutor.executeOnAsync(apiRequest,object :JsonToken<DataResult<UpgradeData>>(){}.type)
        handler._success = {
            val result: Result = it
            Log.i("api", "failureCallback 0")
            if (result is DataResult<*>) {
                build.invokeSuccess(result)
            } else if (result is DataResult<*> && result.data is DataResult<*>) {
                build.invokeSuccess(result.data as DataResult<UpgradeData>)
            } else {
                build.invokeSuccess(result as DataResult<UpgradeData>)
            }

        }
        val callbackBuild = handler.failureCallback(FailureListener { errorCode, message ->
            Log.i("api", "failureCallback 1")
            // The message is shown as a toast only when invokeFailure returns false.
            if (!build.invokeFailure(errorCode, message)) {
                Log.i("api", "failureCallback 2")
                MyToast.showMsg(message)
            }
        })
        apiBuilder.add(callbackBuild)
        apiRequestList.add(apiRequest)
        return build
    }

    /**
     * Holds only the latest download's Future, so after two downloadApk calls cancel() stops just
     * the second one.
     */
    private var asynTask:Future<Unit>?=null

    fun downloadApk(apkUrl:String, apkPath:String): CommonBuild<File, String> {
        val build = CommonBuild<File,String>()
        asynTask = doAsync {
            try {
                val httpClient1 =  HttpRequest.instance()
                val headers = HashMap<String, String>()
                val getHeardRequest = RequestManager.getInstance().getRequestHeader(headers)
                val response:HttpResponse = httpClient1.doGet(apkUrl, getHeardRequest, headers)
                val apkFile= File(apkPath)
                val writeToFile = FileUtil.writeToFile(response.body, apkFile)
                // Results go back on the UI thread; a failed write reports the save message rather
                // than the download one.
                uiThread {
                    if (writeToFile)
                        build.invokeSuccess(apkFile!!)
                    else
                        build.invokeFailure("保存apk失败")
                }
            } catch (e: IOException) {
                e.printStackTrace()
                uiThread {
                    build.invokeFailure("下载apk失败")
                }
            }
        }
        return build
    }

    override fun cancel() {
        super.cancel()
        // Passing true lets a download thread that is still running be interrupted.
        asynTask?.cancel(true)
    }
}
