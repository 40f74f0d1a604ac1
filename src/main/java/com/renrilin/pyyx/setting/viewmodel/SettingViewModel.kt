/*
 * Holds settings-screen state as LiveData and runs logout through the account module; the listener
 * clears the progress flag on both outcomes, then posts either the failure message or a success
 * flag.
 */
package com.renrilin.pyyx.setting.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.renrilin.pyyx.setting.module.SettingModule
import com.renrilin.pyyx.user.api.model.Share
import com.renrilin.pyyx.user.module.account.IAccountModule
import com.renrilin.pyyx.user.module.base.ModuleListener
import com.renrilin.pyyx.user.viewmodel.KtViewModel

class SettingViewModel(val settingModule: SettingModule, val accountModule: IAccountModule) : KtViewModel() {

    var showToast: MutableLiveData<String> = MutableLiveData()

    var showProgressBar: MutableLiveData<Boolean> = MutableLiveData()

    var shareData: MutableLiveData<Share> = MutableLiveData()

    var logoutSuccess: MutableLiveData<Boolean> = MutableLiveData()

    fun logout() {
        // Set before the call; every listener path sets it back to false.
        showProgressBar.value = true
        accountModule.logout(object : ModuleListener<Void> {
            override fun onFailure(code: Int, message: String?) {
                showProgressBar.value = false
                // message may be null, so observers can receive a null toast.
                showToast.value = message
            }

            override fun onSuccess(data: Void?) {
                showProgressBar.value = false
                logoutSuccess.value = true
            }

        })
    }

}
