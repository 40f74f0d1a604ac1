/*
 * Exposes app share info and logout outcomes through LiveData fields. Each method calls a module
 * with a ModuleListener, and that listener's callbacks write the result into the matching field
 * for observers.
 */
package viewmodel.setting

import android.arch.lifecycle.MutableLiveData

import com.renrilin.pyyx.api.model.Share
import com.renrilin.pyyx.module.ModuleListener
import com.renrilin.pyyx.module.account.IAccountModule
import com.renrilin.pyyx.module.setting.SettingModule

import com.renrilin.pyyx.user.viewmodel.KtViewModel

class SettingViewModel(
    val settingModule: SettingModule,
    val accountModule: IAccountModule
) : KtViewModel() {

    var showToast = MutableLiveData<String>()
    var showProgressBar = MutableLiveData<Boolean>()
    var shareData = MutableLiveData<Share>()
    var logoutSuccess = MutableLiveData<Boolean>()

    fun getAppShareInfo(){
        settingModule.getAppShareInfo(object : ModuleListener<Share>{
            override fun onFailure(code: Int, message: String?) {
                // Setting value directly requires the main thread, so these callbacks must arrive
                // there; a null message is posted as is.
                showToast.value = message
            }

            override fun onSuccess(data: Share?) {
                shareData.value = data
            }
        })
    }

    fun logout() {
        // The progress bar is shown before the call and cleared on both failure and success.
        showProgressBar.value = true
        accountModule.logout(object : ModuleListener<Void> {
            override fun onFailure(code: Int, message: String?) {
                showProgressBar.value = false
                showToast.value = message
            }

            override fun onSuccess(data: Void?) {
                showProgressBar.value = false
                logoutSuccess.value = true
            }
        })
    }
}
