/*
 * Runs three image-tagging network calls off the main thread and reports each outcome through a
 * ModuleBuild returned to the caller. Every method builds a request from ImageWordApi and runs it
 * in an AsyncTask held by a new ApiRequestExecutor. Transport and parsing failures become a
 * KtDataResult with a negative code, and a local listener receives the result on the main thread.
 * That listener lets ModuleRequestFilter handle the result first, then the ModuleBuild, then a
 * shared fallback. Each executor is added to the inherited apiExecuteList.
 */
package module.image

import android.os.AsyncTask
import android.util.Log
import api.ImageAddData
import api.ImageWordApi
import com.brivivan.data.model.ListData
import executor.ApiRequestExecutor
import executor.IRequestListener
import model.HotImageResult
import model.ImageWordResult
import com.renrilin.pyyx.user.KtBaseModule
import com.renrilin.pyyx.user.ModuleBuild
import module.common.ModuleRequestFilter
import request.KtDataResult
import request.KtHttpResult
import request.KtResult
import request.KtResultType
import java.io.File

/**
 * The three methods share one body. They differ only in the request they build and the generic
 * type they parse the response into.
 */
class ImageWordModule : KtBaseModule(){


    /**
     *  标记图片
     *  @param file    要上传的图片文件
     *  @param tags    要标记的单词标签
     */
    fun markImage(file: File, tags: List<String>, primaryTag: String?, visibleType: Int,
                  clientPhoto: List<ImageAddData>, audioText: String?):ModuleBuild{
        // The request object is built on the calling thread. Only doRequest and the parsing run on
        // the background thread.
        var request = ImageWordApi.markImage(file, tags, primaryTag, visibleType,
                clientPhoto, audioText)

        // Returned before the request finishes. Results reach it only through invokeSuccess or
        // invokeFailure, called from the listener below.
        var moduleBuild = ModuleBuild()

        // A success goes to the ModuleBuild only when filterRequestSuccessResult returns false. A
        // failure goes to the filter, then to invokeFailure, then to requestCommonFailure; each
        // step runs only if the one before returned false. For example, code -1 that the filter
        // ignores and invokeFailure does not consume ends in requestCommonFailure with the
        // message.
        var listener = object:IRequestListener<KtResult>{
            override fun success(obj: KtResult) {
                if(!ModuleRequestFilter.filterRequestSuccessResult(obj)){
                    moduleBuild.invokeSuccess(obj)
                }
            }

            override fun failure(code: Int, message: String) {
                if(!ModuleRequestFilter.filterRequestFailureCode(code,message)){
                    if(!moduleBuild.invokeFailure(code,message)){
                        ModuleRequestFilter.requestCommonFailure(message)
                    }
                }
            }
        }

        var apiExecutor = ApiRequestExecutor()
        // Called before asyncTask is assigned and started.
        apiExecutor.cancelExecuteOnSync()

        apiExecutor.asyncTask = object:AsyncTask<Void,Void, KtResult>(){
            // Runs on a pool thread. An exception from doRequest or convertHttpResult is logged
            // and then handled exactly like a null result, so it does not escape this method.
            override fun doInBackground(vararg params: Void?): KtResult {
                var reqRt: KtHttpResult?
                try{
                    reqRt = apiExecutor.convertHttpResult(request.doRequest())
                }catch(ex: Exception){
                    reqRt = null
                    Log.e(apiExecutor.TAG, "request:network error  url=${request.requestUrl} exception=${ex.message}")
                }

                // Code -1 marks a transport failure. newInstance needs KtDataResult to have an
                // accessible no-argument constructor.
                if(reqRt == null){
                    var rtObj = KtDataResult::class.java.newInstance()
                    rtObj.code = -1
                    rtObj.message = "网络请求失败"
                    return rtObj
                }

                var json = reqRt.httpContent
                // The anonymous subclass records KtDataResult<ListData<ImageWordResult>> as its
                // generic superclass, so the full type survives erasure at runtime. This
                // list-wrapped type is what sets markImage apart from the other two methods.
                var resultType = object :KtResultType<KtDataResult<ListData<ImageWordResult>>>(){}.type
                // A null parse becomes code -2. A successful parse keeps the raw KtHttpResult in
                // httpResult, so the response stays reachable beside the parsed data.
                var rtObj = ApiRequestExecutor.convertObject(json, resultType) as KtResult?
                if(rtObj == null){
                    Log.e(apiExecutor.TAG, "request: convert error url=${request.requestUrl} json=${reqRt.httpContent}")
                    rtObj = KtDataResult::class.java.newInstance()
                    rtObj.code = -2
                    rtObj.message = "返回结果数据类型错误"
                }else{
                    rtObj.httpResult = reqRt
                }

                // Both branches above leave rtObj non-null, so this assertion cannot throw here.
                return rtObj!!
            }

            // Runs on the main thread, so the listener and the ModuleBuild get their callbacks
            // there. A parsed response that isSuccess rejects is routed to failure with the
            // server's own code and message.
            override fun onPostExecute(result: KtResult) {
                if(result.isSuccess){
                    listener.success(result)
                }else{
                    listener.failure(result.code, result.message)
                }
            }
        }

        // If validThreadPoolExecutor returns false, the task never runs. failure(-3) is then
        // called synchronously, before this method returns the ModuleBuild.
        if(apiExecutor.validThreadPoolExecutor()){
            // Throws only when the safe call yields null, that is, when asyncTask reads back as
            // null.
            if(apiExecutor.asyncTask?.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR) == null){
                throw IllegalArgumentException("asyncTask execute create failure")
            }
        }else{
            Log.e(apiExecutor.TAG, "request:aync task thread pool invalid  url=${request.requestUrl}")

            listener.failure(-3, "请求队列已满")
        }
        // Added on both branches, including when the task was never started.
        apiExecuteList.add(apiExecutor)

        return moduleBuild
    }



    /**
     * 已经标记过的图片，更换单词标签
     */

    fun updateMarkImage(photoHash: String, tags: List<String>, primaryTag: String?, visibleType: Int,
                        clientPhotoId: Long, audioText: String?): ModuleBuild{

        // Follows the same flow as markImage. It addresses an already tagged photo by photoHash
        // and clientPhotoId instead of uploading a file.
        var request = ImageWordApi.updateMarkImage(photoHash, tags, primaryTag,
                visibleType,clientPhotoId, audioText)

        var moduleBuild = ModuleBuild()

        var listener = object:IRequestListener<KtResult>{
            override fun success(obj: KtResult) {
                if(!ModuleRequestFilter.filterRequestSuccessResult(obj)){
                    moduleBuild.invokeSuccess(obj)
                }
            }

            override fun failure(code: Int, message: String) {
                if(!ModuleRequestFilter.filterRequestFailureCode(code,message)){
                    if(!moduleBuild.invokeFailure(code,message)){
                        ModuleRequestFilter.requestCommonFailure(message)
                    }
                }
            }
        }

        var apiExecutor = ApiRequestExecutor()
        // Called before asyncTask is assigned and started, as in markImage.
        apiExecutor.cancelExecuteOnSync()

        apiExecutor.asyncTask = object:AsyncTask<Void,Void, KtResult>(){
            override fun doInBackground(vararg params: Void?): KtResult {
                var reqRt: KtHttpResult?
                try{
                    reqRt = apiExecutor.convertHttpResult(request.doRequest())
                }catch(ex: Exception){
                    reqRt = null
                    Log.e(apiExecutor.TAG, "request:network error  url=${request.requestUrl} exception=${ex.message}")
                }

                // Code -1 marks a transport failure, the same as in markImage.
                if(reqRt == null){
                    var rtObj = KtDataResult::class.java.newInstance()
                    rtObj.code = -1
                    rtObj.message = "网络请求失败"
                    return rtObj
                }

                var json = reqRt.httpContent
                // Parsed as a single ImageWordResult rather than the ListData wrapper markImage
                // expects. A response shaped as a list would therefore end as code -2.
                var resultType = object :KtResultType<KtDataResult<ImageWordResult>>(){}.type
                var rtObj = ApiRequestExecutor.convertObject(json, resultType) as KtResult?
                if(rtObj == null){
                    Log.e(apiExecutor.TAG, "request: convert error url=${request.requestUrl} json=${reqRt.httpContent}")
                    rtObj = KtDataResult::class.java.newInstance()
                    rtObj.code = -2
                    rtObj.message = "返回结果数据类型错误"
                }else{
                    rtObj.httpResult = reqRt
                }

                return rtObj!!
            }

            // Runs on the main thread and routes by isSuccess, the same as in markImage.
            override fun onPostExecute(result: KtResult) {
                if(result.isSuccess){
                    listener.success(result)
                }else{
                    listener.failure(result.code, result.message)
                }
            }
        }

        // When the pool check fails, failure(-3) is reported synchronously, before the ModuleBuild
        // reaches the caller.
        if(apiExecutor.validThreadPoolExecutor()){
            if(apiExecutor.asyncTask?.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR) == null){
                throw IllegalArgumentException("asyncTask execute create failure")
            }
        }else{
            Log.e(apiExecutor.TAG, "request:aync task thread pool invalid  url=${request.requestUrl}")

            listener.failure(-3, "请求队列已满")
        }
        // Added even when the task was never started.
        apiExecuteList.add(apiExecutor)

        return moduleBuild
    }




    /**
     * 搜索热门图片列表
     * @return ModuleBuild
     */

    fun searchHotPhotoList(tag: String, page: Int):ModuleBuild{
        // tag and page go to ImageWordApi unchanged. Nothing here checks their range or emptiness.
        var request = ImageWordApi.searchHotPhotoList(tag, page)

        var moduleBuild = ModuleBuild()

        var listener = object:IRequestListener<KtResult>{
            override fun success(obj: KtResult) {
                if(!ModuleRequestFilter.filterRequestSuccessResult(obj)){
                    moduleBuild.invokeSuccess(obj)
                }
            }

            override fun failure(code: Int, message: String) {
                if(!ModuleRequestFilter.filterRequestFailureCode(code,message)){
                    if(!moduleBuild.invokeFailure(code,message)){
                        ModuleRequestFilter.requestCommonFailure(message)
                    }
                }
            }
        }

        // Each call creates its own executor, so concurrent searches do not share a task.
        var apiExecutor = ApiRequestExecutor()
        apiExecutor.cancelExecuteOnSync()

        apiExecutor.asyncTask = object:AsyncTask<Void,Void, KtResult>(){
            override fun doInBackground(vararg params: Void?): KtResult {
                var reqRt: KtHttpResult?
                try{
                    reqRt = apiExecutor.convertHttpResult(request.doRequest())
                }catch(ex: Exception){
                    reqRt = null
                    Log.e(apiExecutor.TAG, "request:network error  url=${request.requestUrl} exception=${ex.message}")
                }

                if(reqRt == null){
                    var rtObj = KtDataResult::class.java.newInstance()
                    rtObj.code = -1
                    rtObj.message = "网络请求失败"
                    return rtObj
                }

                var json = reqRt.httpContent
                // Parsed as KtDataResult<HotImageResult>. A response that does not fit this type
                // returns null from convertObject and becomes code -2.
                var resultType = object :KtResultType<KtDataResult<HotImageResult>>(){}.type
                var rtObj = ApiRequestExecutor.convertObject(json, resultType) as KtResult?
                if(rtObj == null){
                    Log.e(apiExecutor.TAG, "request: convert error url=${request.requestUrl} json=${reqRt.httpContent}")
                    rtObj = KtDataResult::class.java.newInstance()
                    rtObj.code = -2
                    rtObj.message = "返回结果数据类型错误"
                }else{
                    rtObj.httpResult = reqRt
                }

                return rtObj!!
            }

            // Runs on the main thread. Negative local codes and server failures both arrive
            // through listener.failure.
            override fun onPostExecute(result: KtResult) {
                if(result.isSuccess){
                    listener.success(result)
                }else{
                    listener.failure(result.code, result.message)
                }
            }
        }

        // Same pool check as the other methods. When it fails, failure(-3) runs before this method
        // returns.
        if(apiExecutor.validThreadPoolExecutor()){
            if(apiExecutor.asyncTask?.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR) == null){
                throw IllegalArgumentException("asyncTask execute create failure")
            }
        }else{
            Log.e(apiExecutor.TAG, "request:aync task thread pool invalid  url=${request.requestUrl}")

            listener.failure(-3, "请求队列已满")
        }
        // The executor joins apiExecuteList whether or not its task started.
        apiExecuteList.add(apiExecutor)

        return moduleBuild
    }

}
