/*
 * Logs a user in by phone number and password through IAccountModule. For a fully registered
 * account it then loads the global configuration through IConfigurationModule before telling the
 * view the login is complete. The returned User and the credentials are saved to UserPreferences
 * on every successful response. Calls run in the order login, loadUserConfig, finishLogin.
 */
package com.renrilin.pyyx.user.presenter.account;

import android.support.annotation.Nullable;

import com.renrilin.common.result.ResultCode;
import com.renrilin.pyyx.user.UserConfigSetting;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.GlobalConfigData;
import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.user.helper.LoginInputCheckHelper;
import com.renrilin.pyyx.user.module.account.IAccountModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.module.configuration.IConfigurationModule;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

import request.DataResult;

public class LoginPresenter extends BasePresenter {

    private IAccountModule mIAccountModule;
    private IConfigurationModule mConfigurationModule;
    private ILoginView mILoginView;

    public LoginPresenter(IAccountModule iAccountModule, IConfigurationModule configurationModule, ILoginView iLoginView) {
        super(iAccountModule);
        mIAccountModule = iAccountModule;
        mConfigurationModule = configurationModule;
        mILoginView = iLoginView;
    }

    public void login(final Long areaCode, final String areaName, final String mobile, final String password) {
        // Invalid input ends the call with no progress bar, no request, and no call to the view
        // from this method.
        if (!LoginInputCheckHelper.isPhoneNumberInputCorrect(areaCode, mobile)) {
            return;
        }
        mILoginView.showProgressBar();
        mIAccountModule.login(areaCode, mobile, password, false, new ModuleListener<User>() {
            @Override
            public void onSuccess(User user) {
                User.State userState = user.getState();
                // Saving happens before the state check, so an account still in REGISTER state
                // also has its User and credentials stored.
                saveUserInfoAndLogin(user, areaCode, areaName, mobile, password);
                // The REGISTER branch calls onRegistering without setting the login status,
                // without loading configuration and without hiding the progress bar.
                if (userState == User.State.REGISTER) {
                    mILoginView.onRegistering();
                } else {
                    UserPreferences.setLoginStatus(true);
                    loadUserConfig();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mILoginView.hideProgressBar();
                // Two codes get dedicated handling: an invalid account opens a dialog, and an
                // unregistered number opens the register page prefilled with the entered area name
                // and mobile. Any other code shows the message.
                if (code == ResultCode.INSTANCE.getRESULT_USER_ACCOUNT_INVALID()) {
                    mILoginView.showInvalidAccountDialog();
                } else if (code == ResultCode.INSTANCE.getPHONE_NUMBER_UN_REGISTER()) {
                    mILoginView.gotoRegisterPage(areaName, mobile);
                } else {
                    mILoginView.showToast(msg);
                }
            }
        });
    }

    private void loadUserConfig() {
        mConfigurationModule.getGlobalConfiguration(true, new ModuleListener<DataResult<GlobalConfigData>>() {
            @Override
            public void onSuccess(DataResult<GlobalConfigData> globalConfigDataResult) {
                finishLogin(globalConfigDataResult.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                // A configuration failure does not fail the login; finishLogin still runs, with
                // null.
                finishLogin(null);
            }
        });
    }

    private void finishLogin(@Nullable GlobalConfigData globalConfigData) {
        // globalConfigData may be null after a failed configuration request, and it is stored as
        // given.
        UserConfigSetting.setUserConfig(globalConfigData);
        mILoginView.hideProgressBar();
        mILoginView.onLoginSucceeded();
    }

    private void saveUserInfoAndLogin(User user, Long areaCode, String areaName, String mobile, String password) {
        UserPreferences.updateCurrentUser(user);
        UserPreferences.saveLoginAreaCode(areaCode);
        UserPreferences.saveLoginAreaName(areaName);
        UserPreferences.saveLoginMobile(mobile);
        UserPreferences.saveLoginPassword(password);
    }

    @Override
    public void onDestroy() {
        // Only the account module is handed to the base constructor, so the configuration module's
        // pending tasks are cancelled explicitly here.
        super.onDestroy();
        mConfigurationModule.cancelAllExecuteTask();
    }
}
