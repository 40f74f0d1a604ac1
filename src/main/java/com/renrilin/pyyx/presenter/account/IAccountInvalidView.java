/*
 * View contract for an invalid-account screen: toasts plus a jump back to the launcher activity.
 */
package com.renrilin.pyyx.presenter.account;

import com.renrilin.pyyx.presenter.IToastView;

public interface IAccountInvalidView extends IToastView {

    void startLauncherActivity();
}
