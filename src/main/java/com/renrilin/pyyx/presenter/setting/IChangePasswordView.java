/*
 * View notified when a password change succeeds; errors arrive through showToast.
 */
package com.renrilin.pyyx.presenter.setting;

import com.renrilin.pyyx.presenter.IToastView;

public interface IChangePasswordView extends IToastView{

    void onSuccessChangePassword();
}
