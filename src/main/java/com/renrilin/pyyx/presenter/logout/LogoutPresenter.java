/*
 * Drives a logout request. It shows progress, asks the account module to log out, and reports the
 * outcome back to the view.
 */
package com.renrilin.pyyx.presenter.logout;

import com.renrilin.pyyx.user.module.account.IAccountModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

public class LogoutPresenter extends BasePresenter {
    private IAccountModule mIAccountModule;
    private ILogoutView mILogoutView;

    public LogoutPresenter(IAccountModule IAccountModule, ILogoutView ILogoutView) {
        super(IAccountModule);
        this.mIAccountModule = IAccountModule;
        this.mILogoutView = ILogoutView;
    }

    public void logout() {
        // Progress is shown before the call and hidden in both callbacks, so either outcome clears
        // it. Success notifies the view, and failure shows the module's message as a toast.
        mILogoutView.showProgressBar();
        mIAccountModule.logout(new ModuleListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                mILogoutView.hideProgressBar();
                mILogoutView.onLogoutSuccess();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                mILogoutView.hideProgressBar();
                mILogoutView.showToast(message);
            }
        });
    }
}
