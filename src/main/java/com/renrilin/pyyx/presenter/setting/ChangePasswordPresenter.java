/*
 * Submits an old and new password pair to the settings module, then tells the view on success or
 * shows the error message as a toast.
 */
package com.renrilin.pyyx.presenter.setting;

import com.renrilin.common.result.Result;

import com.renrilin.pyyx.module.ModuleListener;
import com.renrilin.pyyx.module.setting.ISettingModule;
import com.renrilin.pyyx.module.setting.SettingModule;
import com.renrilin.pyyx.presenter.BasePresenter;

public class ChangePasswordPresenter extends BasePresenter {


    private IChangePasswordView mIChangePasswordView;
    private ISettingModule mISettingModule;

    /**
     * Requires the concrete SettingModule, although it is stored and used only through the
     * ISettingModule interface.
     */
    public ChangePasswordPresenter(SettingModule iSettingModule, IChangePasswordView changePasswordView) {
        super(iSettingModule);
        this.mISettingModule = iSettingModule;
        this.mIChangePasswordView = changePasswordView;
    }

    /**
     * 修改密码
     */
    public void changePassword(String oldPwd, String newPwd) {
        // Both passwords are forwarded as given. The Result payload is ignored, and any success
        // triggers onSuccessChangePassword.
        mISettingModule.changePassword(oldPwd, newPwd, new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result result) {
                mIChangePasswordView.onSuccessChangePassword();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                mIChangePasswordView.showToast(message);
            }
        });
    }
}
