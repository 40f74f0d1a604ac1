/*
 * Logs a user in by phone and password, then loads the global configuration before telling
 * ILoginView the outcome. Control runs from login through saveUserInfoAndLogin and loadUserConfig
 * to finishLogin. The current user and the entered credentials are stored before the configuration
 * request begins, and the view hears of success only after that request ends, whichever way it
 * ends. Two known failure codes become an invalid-account dialog or a jump to registration with
 * the entered area and phone. onDestroy also cancels tasks on the configuration module, which is
 * never passed to BasePresenter.
 */
package com.renrilin.pyyx.presenter.account;

import android.support.annotation.Nullable;

import api.result.ResultCode;

import com.renrilin.pyyx.user.api.model.GlobalConfigData;
import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.helper.LoginInputCheckHelper;
import com.renrilin.pyyx.module.ModuleListener;
import com.renrilin.pyyx.module.account.IAccountModule;
import com.renrilin.pyyx.module.configuration.IConfigurationModule;
import com.renrilin.pyyx.presenter.BasePresenter;
import com.renrilin.pyyx.user.UserConfigSetting;
import com.renrilin.pyyx.user.UserPreferences;

import request.DataResult;

public class LoginPresenter extends BasePresenter {

    private IAccountModule mIAccountModule;
    private IConfigurationModule mConfigurationModule;
    private ILoginView mILoginView;

    public LoginPresenter(IAccountModule iAccountModule, IConfigurationModule iConfigurationModule,
                          ILoginView iLoginView) {
        super(iAccountModule);
        mIAccountModule = iAccountModule;
        mConfigurationModule = iConfigurationModule;
        mILoginView = iLoginView;
    }

    public void login(final Long areaCode, final String areaName, final String phone, final String password) {
        // When this check fails, nothing is shown here, the progress bar stays hidden and no
        // request is sent.
        if (!LoginInputCheckHelper.isPhoneNumberInputCorrect(areaCode, phone)) {
            return;
        }

        mILoginView.showProgressBar();

        mIAccountModule.login(areaCode, phone, password, false, new ModuleListener<User>() {

            @Override
            public void onSuccess(User user) {
                saveUserInfoAndLogin(user, areaCode, areaName, phone, password);
                loadUserConfig(user);
            }

            @Override
            public void onFailure(int errCode, String errorMsg) {
                mILoginView.hideProgressBar();
                // ResultCode values are read through its INSTANCE getters. An invalid account and
                // an unregistered phone each get a dedicated screen, and every other code falls
                // back to a toast of the server message.
                if (errCode == ResultCode.INSTANCE.getRESULT_USER_ACCOUNT_INVALID()) {
                    mILoginView.showInvalidAccountDialog();
                } else if (errCode == ResultCode.INSTANCE.getPHONE_NUMBER_UN_REGISTER()) {
                    mILoginView.gotoRegisterPage(areaName, phone);
                } else {
                    mILoginView.showToast(errorMsg);
                }
            }
        });
    }

    private void loadUserConfig(final User data) {
        mConfigurationModule.getGlobalConfiguration(true, new ModuleListener<DataResult<GlobalConfigData>>() {

            @Override
            public void onSuccess(DataResult<GlobalConfigData> configResult) {
                finishLogin(configResult.getData(), data);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // A configuration failure still completes the login, which stores a null
                // configuration instead of reporting an error.
                finishLogin(null, data);
            }
        });
    }

    /**
     * configData is null after a failed configuration request, and it is stored before the view is
     * notified either way. A user still in REGISTER state gets onRegistering; only the other
     * branch hides the progress bar and reports success.
     */
    private void finishLogin(@Nullable GlobalConfigData configData, User data) {
        UserConfigSetting.setUserConfig(configData);
        if (data.getState() == User.State.REGISTER) {

            mILoginView.onRegistering();
        } else {
            mILoginView.hideProgressBar();
            mILoginView.onLoginSucceeded();
        }
    }

    /**
     * Updates the current user, saves the entered area, mobile and password as login values, and
     * sets the login status flag last.
     */
    private void saveUserInfoAndLogin(User user, Long areaCode, String areaName,
                                      String phone, String password) {
        UserPreferences.updateCurrentUser(user);

        UserPreferences.saveLoginAreaCode(areaCode);
        UserPreferences.saveLoginAreaName(areaName);
        UserPreferences.saveLoginMobile(phone);
        UserPreferences.saveLoginPassword(password);
        UserPreferences.setLoginStatus(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mConfigurationModule.cancelAllExecuteTask();
    }
}
