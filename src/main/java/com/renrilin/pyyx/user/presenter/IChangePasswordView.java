/*
 * View contract for the change-password screen: a success notification plus toasts.
 */
package com.renrilin.pyyx.user.presenter;

import com.renrilin.pyyx.user.presenter.base.IToastView;

public interface IChangePasswordView extends IToastView {

    void onSuccessChangePassword();
}
