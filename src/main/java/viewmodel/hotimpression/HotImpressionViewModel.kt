/*
 * Loads pages of hot impression tags for a paged view model and reports failed loads. loadData
 * builds the request for the given page and passes it to the async executor with the type to parse
 * into, returning the callback build. Failures are sent either to a network-error flag or to a
 * toast.
 */
package viewmodel.hotimpression

import android.arch.lifecycle.MutableLiveData

import api.ApiExecutor
import api.ApiResultCallbackBuild
import api.ImpressionApi
import api.ImpressionTagPageDataResult

import com.renrilin.common.result.ResultCode
import com.renrilin.library.api.json.type.JsonToken
import com.renrilin.pyyx.user.api.model.ImpressionTag
import com.renrilin.pyyx.user.viewmodel.KtPageViewModel
import com.renrilin.widget.MyToast

import model.KtPageData

class HotImpressionViewModel : KtPageViewModel<KtPageData<ImpressionTag>>() {
    /**
     * Set to true when a page load fails with an HTTP error, so the screen can show a
     * network-error state instead of a toast.
     */
    public val showNetWorkError = MutableLiveData<Boolean>()
    override fun loadData(page: Int): ApiResultCallbackBuild<*> {
        val request = ImpressionApi.getHotImpressionList(page)
        return ApiExecutor.executeOnAsync(request, object : JsonToken<ImpressionTagPageDataResult>() {}.getType())
    }

    override fun loadFailureHandler(code: Int, msg: String) {
        super.loadFailureHandler(code, msg)
        // Only HTTP_ERROR sets the flag; every other code shows the server message as a toast.
        if (code == ResultCode.HTTP_ERROR) {
            showNetWorkError.value = true
        } else {
            MyToast.showMsg(msg)
        }
    }

}
