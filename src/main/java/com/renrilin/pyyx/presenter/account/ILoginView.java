/*
 * Callbacks LoginPresenter uses; onRegistering replaces onLoginSucceeded when the logged-in
 * account is still in the REGISTER state.
 */
package com.renrilin.pyyx.presenter.account;

import com.renrilin.pyyx.presenter.IProgressView;
import com.renrilin.pyyx.presenter.IToastView;

public interface ILoginView extends IToastView, IProgressView {

    void onLoginSucceeded();

    void gotoRegisterPage(String areaName, String mobile);

    void showInvalidAccountDialog();

    void onRegistering();
}
