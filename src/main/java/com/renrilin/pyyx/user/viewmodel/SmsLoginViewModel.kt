/*
 * Drives SMS login. It checks the phone number against the area code, asks the account module to
 * send a code, then logs in with that code. On success it stores the user and login details and
 * loads the global configuration before it reports success. Results reach the UI only through
 * LiveData fields, and pageStatus carries the PageProgress and PageToast singletons for
 * PageStatusHelper to render. Every callback sets value directly, which LiveData allows only on
 * the main thread, so the module listeners must run there.
 */
package com.renrilin.pyyx.user.viewmodel

import android.arch.lifecycle.MutableLiveData

import com.renrilin.common.result.ResultCode
import com.renrilin.pyyx.user.UserConfigSetting
import com.renrilin.pyyx.user.UserPreferences
import com.renrilin.pyyx.user.api.model.GlobalConfigData
import com.renrilin.pyyx.user.api.model.User
import com.renrilin.pyyx.user.api.model.VerifyCodeData
import com.renrilin.pyyx.user.api.model.VerifyCodeType
import com.renrilin.pyyx.user.helper.LoginInputCheckHelper
import com.renrilin.pyyx.user.module.account.IAccountModule
import com.renrilin.pyyx.user.module.account.SendVerifyCodeListener
import com.renrilin.pyyx.user.module.base.ModuleListener
import com.renrilin.pyyx.user.module.configuration.ConfigModule

import request.DataResult

@Suppress("UNCHECKED_CAST")
class SmsLoginViewModel(private val accountModule: IAccountModule) :
    KtViewModel() {

    /**
     * Set to true when a code request starts and back to false on either failure path; a
     * successful send leaves it true.
     */
    val showSmsMessageTime: MutableLiveData<Boolean> =
        MutableLiveData()
    val pageStatus: MutableLiveData<PageStatus> =
        MutableLiveData()
    val registerUnComplete: MutableLiveData<Boolean> =
        MutableLiveData()
    val loginSuccess: MutableLiveData<Boolean> =
        MutableLiveData()
    /**
     * phoneNumber and areaName are prefilled in init from the last saved login.
     */
    val phoneNumber = MutableLiveData<String>()
    val needRegister: MutableLiveData<Boolean> =
        MutableLiveData()
    val imageSmsVerify: MutableLiveData<VerifyCodeData> =
        MutableLiveData()
    val showDisableAccount: MutableLiveData<Boolean> =
        MutableLiveData()
    /**
     * Holds the area code text, for example "+852"; getAreaCode turns it into 852.
     */
    val areaName: MutableLiveData<String> =
        MutableLiveData()

    init {
        phoneNumber.value = UserPreferences.getLoginMobile()
        areaName.value = UserPreferences.getLoginAreaName()
    }

    /**
     * Invalid input returns silently, with no toast and no status change.
     */
    fun sendSmsValidCode(photoNumber: String) {
        val areaCode = getAreaCode()
        if (!LoginInputCheckHelper.isPhoneNumberInputCorrect(
                areaCode,
                photoNumber
            )
        ) {
            return
        }

        showSmsMessageTime.value = true
        accountModule.sendVerifyCode(
            areaCode,
            photoNumber,
            VerifyCodeType.SMS_LOGIN,
            null,
            null,
            object : SendVerifyCodeListener {
                override fun onSuccess() {

                }

                // The send was refused pending extra verification, so the returned VerifyCodeData
                // is handed to the UI through imageSmsVerify.
                override fun onVerifyFailure(data: VerifyCodeData?) {
                    showSmsMessageTime.value = false
                    imageSmsVerify.value = data
                }

                override fun onRequestFailure(code: Int, errorMessage: String?) {
                    // An unregistered number is routed to needRegister instead of a toast.
                    if (code == ResultCode.PHONE_NUMBER_UN_REGISTER) {
                        showSmsMessageTime.value = false
                        needRegister.value = true
                        return
                    }
                    pageStatus.value = PageToast.setToast(errorMessage)
                    showSmsMessageTime.value = false
                }
            })
    }

    fun smsLogin(photoNumber: String, password: String) {
        val  areaCode = getAreaCode()
        if (!LoginInputCheckHelper.isPhoneNumberInputCorrect(
                areaCode,
                photoNumber
            )
        ) {
            return
        }

        // This progress dialog is hidden on every exit path: a login failure, an incomplete
        // registration, or either result of loadUserConfig.
        pageStatus.value = PageProgress.setProgress(true)
        accountModule.login(areaCode, photoNumber, password, true,
            object : ModuleListener<User> {

                override fun onSuccess(data: User?) {
                    // A null user is handled as failure code -1, so it reuses the progress and
                    // toast handling in onFailure.
                    if (data == null) {
                        onFailure(-1, "登录失败")
                        return
                    }
                    // The user is saved before the state check, so an account with an incomplete
                    // registration is still stored with login status true.
                    saveUserInfoAndLogin(data, areaCode, areaName.value, photoNumber)

                    // REGISTER state skips the config load and signals registerUnComplete instead
                    // of loginSuccess.
                    if (data.state == User.State.REGISTER) {
                        pageStatus.value = PageProgress.setProgress(false)
                        registerUnComplete.value = true
                        return
                    }
                    loadUserConfig()
                }

                override fun onFailure(code: Int, message: String?) {
                    pageStatus.value = PageProgress.setProgress(false)
                    if (code == ResultCode.PHONE_NUMBER_UN_REGISTER) {
                        this@SmsLoginViewModel.needRegister.value = true
                        return
                    }
                    if (code == ResultCode.RESULT_USER_ACCOUNT_INVALID) {
                        showDisableAccount.value = true
                        return
                    }
                    pageStatus.value = PageToast.setToast(message)
                }
            })
    }

    /**
     * On failure this only hides progress: loginSuccess is not set, although the user was already
     * saved as logged in.
     */
    private fun loadUserConfig() {
        ConfigModule().getGlobalConfiguration(true,
            object : ModuleListener<DataResult<GlobalConfigData>?> {
                override fun onFailure(code: Int, message: String) {
                    pageStatus.value = PageProgress.setProgress(false)
                }

                override fun onSuccess(configData: DataResult<GlobalConfigData>?) {
                    UserConfigSetting.setUserConfig(configData?.data)
                    pageStatus.value = PageProgress.setProgress(false)
                    loginSuccess.value = true
                }
            })
    }

    /**
     * A null area code or area name skips that save and leaves the previously stored value.
     */
    private fun saveUserInfoAndLogin(data: User?, areaCode: Long?, areaName: String?, phone: String) {
        if (data != null) {
            UserPreferences.updateCurrentUser(data)
        }

        if (areaCode != null) {
            UserPreferences.saveLoginAreaCode(areaCode)
        }

        if (areaName != null) {
            UserPreferences.saveLoginAreaName(areaName)
        }

        UserPreferences.saveLoginMobile(phone)
        UserPreferences.setLoginStatus(true)
    }

    /**
     * Strips "+" and parses the rest, so "+86" gives 86. A null areaName defaults to 86, and text
     * that is not digits after stripping throws NumberFormatException.
     */
    fun getAreaCode(): Long {
        return areaName.value?.replace("+", "")?.toLong() ?: 86L
    }

    /**
     * Cancels pending account module tasks when the view model is destroyed.
     */
    override fun onCleared() {
        accountModule.cancelAllExecuteTask()
    }
}
