/*
 * Reacts to a reset-login event from the login module. registerResetLoginCallback installs a
 * listener that clears the stored user, toasts the message, then opens login.
 * unregisterResetLoginCallback removes it and takes no argument, so the two calls should be paired
 * around the view's lifetime.
 */
package com.renrilin.pyyx.presenter.login;

import com.brivivan.module.login.ILoginModule;
import com.brivivan.module.login.ResetLoginListener;
import com.renrilin.pyyx.presenter.BasePresenter;
import com.renrilin.pyyx.user.UserPreferences;

public class ResetLoginPresenter extends BasePresenter {

    private IResetLoginView mIResetLoginView;
    /**
     * Same instance passed to the base class; kept here as ILoginModule for the listener calls.
     */
    private ILoginModule mILoginModule;


    public ResetLoginPresenter(ILoginModule iLoginModule, IResetLoginView iResetLoginView){
        super(iLoginModule);
        mIResetLoginView = iResetLoginView;
        mILoginModule = iLoginModule;
    }

    public void registerResetLoginCallback() {
        mILoginModule.registerLoginResultFilterListener(new ResetLoginListener() {
            @Override
            public void resetLogin(String message) {
                // Clearing comes before navigation, so the login screen opens with no stored
                // current user.
                UserPreferences.clearCurrentUser();
                mIResetLoginView.showToast(message);
                //show login activity
                mIResetLoginView.startLoginActivity();
            }
        });
    }

    public void unregisterResetLoginCallback() {
        mILoginModule.unregisterLoginResultFilterListener();
    }
}
