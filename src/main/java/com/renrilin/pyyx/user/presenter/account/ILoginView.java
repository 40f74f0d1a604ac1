/*
 * Screen contract used by LoginPresenter: progress and toast display, plus the four outcomes a
 * login attempt can end in.
 */
package com.renrilin.pyyx.user.presenter.account;

import com.renrilin.pyyx.user.presenter.base.IProgressView;
import com.renrilin.pyyx.user.presenter.base.IToastView;

/**
 * 登陆界面展示页面
 */
public interface ILoginView extends IToastView, IProgressView {

    void onLoginSucceeded();

    void onRegistering();

    void showInvalidAccountDialog();

    void gotoRegisterPage(String areaName, String mobile);
}
