/*
 * Fetches recommended tags asynchronously and delivers them through a ModuleBuild that the caller
 * gets at once. The response is parsed as DataResult<RecommentTagListData>, and a success is
 * handed to the build. A failure is offered to the build first and shown as a toast only if
 * invokeFailure returns false. The request and its callback builder are stored in the inherited
 * module lists so the base module can track them.
 */
package module.user

import android.util.Log
import api.ApiExecutor
import api.TagApi
import com.renrilin.common.result.Result
import com.renrilin.library.api.FailureListener
import com.renrilin.library.api.json.type.JsonToken
import com.renrilin.pyyx.user.KtBaseModule
import com.renrilin.pyyx.user.ModuleBuild
import com.renrilin.widget.MyToast
import model.RecommentTagListData
import request.DataResult

class TagModule:KtBaseModule() {
    fun recommendTags():ModuleBuild  {
        val apiRequest = TagApi.recommendTags()
        val userCreateModuleBuild = ModuleBuild()
        // The anonymous JsonToken subclass keeps the generic type so the response can be parsed
        // into it.
        val handler = ApiExecutor.executeOnAsync(apiRequest,object :JsonToken<DataResult<RecommentTagListData>>(){}.type)
        handler._success = {
            val result: Result = it
            Log.i("api", "failureCallback 0")
            if (result is DataResult<*>) {
                userCreateModuleBuild.invokeSuccess(result)
            } else if (result is DataResult<*> && result.data is DataResult<*>) {
                userCreateModuleBuild.invokeSuccess(result.data as DataResult<RecommentTagListData>)
            } else {
                userCreateModuleBuild.invokeSuccess(result as DataResult<RecommentTagListData>)
            }

        }
        val callbackBuild = handler.failureCallback(FailureListener { errorCode, message ->
            Log.i("api", "failureCallback 1")
            if (!userCreateModuleBuild.invokeFailure(errorCode, message)) {
                Log.i("api", "failureCallback 2")
                MyToast.showMsg(message)
            }
        })
        apiBuilder.add(callbackBuild)
        apiRequestList.add(apiRequest)
        return userCreateModuleBuild
    }

}
