/*
 * View contract for the reset-login flow: toast plus returning to login.
 */
package com.renrilin.pyyx.presenter.login;

import com.renrilin.pyyx.presenter.IToastView;

public interface IResetLoginView extends IToastView {
    /**
     * Called by ResetLoginPresenter after the stored user has already been cleared.
     */
    void startLoginActivity();
}
