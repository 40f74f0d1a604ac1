/*
 * View contract for an invalid-account notice: toasts plus a return to the launcher screen.
 */
package com.renrilin.pyyx.user.presenter.account;

import com.renrilin.pyyx.user.presenter.base.IToastView;

public interface IAccountInvalidView extends IToastView {

    void startLauncherActivity();
}
