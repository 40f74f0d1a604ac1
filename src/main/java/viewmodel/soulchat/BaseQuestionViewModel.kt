/*
 * Base for the question list view models. It drops overlapping first-page loads and handles load
 * failures in one place.
 */
package viewmodel.soulchat

import android.arch.lifecycle.MutableLiveData
import com.renrilin.common.result.ResultCode
import com.renrilin.pyyx.user.api.model.SoulQuestion
import com.renrilin.pyyx.user.viewmodel.KtPageViewModel
import com.renrilin.widget.MyToast
import model.KtPageData

abstract class BaseQuestionViewModel : KtPageViewModel<KtPageData<SoulQuestion>>() {

    private var isLoading: Boolean = false

    val showNetWorkError = MutableLiveData<Boolean>()

    override fun loadFirstData() {
        // A call made while a load is in flight is dropped. Only bindPageData or
        // loadFailureHandler clears the flag.
        if (!isLoading) {
            isLoading = true
            super.loadFirstData()
        }
    }

    override fun bindPageData(data: KtPageData<SoulQuestion>?) {
        super.bindPageData(data)
        isLoading = false
    }

    override fun loadFailureHandler(code: Int, message: String) {
        super.loadFailureHandler(code, message)
        isLoading = false
        // HTTP errors raise a flag for a network-error view. Any other code shows the server
        // message as a toast.
        if (code == ResultCode.HTTP_ERROR) {
            showNetWorkError.value = true
        } else {
            MyToast.showMsg(message)
        }
    }
}
