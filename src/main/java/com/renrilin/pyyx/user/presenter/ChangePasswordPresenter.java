/*
 * Connects a change-password screen to IProfileModule. It passes the old and new passwords to the
 * module, then turns the outcome into either a success callback on the view or a toast showing the
 * server message.
 */
package com.renrilin.pyyx.user.presenter;

import com.renrilin.common.result.Result;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.module.profile.IProfileModule;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

public class ChangePasswordPresenter extends BasePresenter {

    private IProfileModule mIProfileModule;
    private IChangePasswordView mIChangePasswordView;

    public ChangePasswordPresenter(IProfileModule moduleInterface, IChangePasswordView view) {
        super(moduleInterface);
        mIProfileModule = moduleInterface;
        mIChangePasswordView = view;
    }

    public void changePassword(String oldPassword, String newPassword) {
        mIProfileModule.changePassword(oldPassword, newPassword, new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result result) {
                mIChangePasswordView.onSuccessChangePassword();
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only the message is shown; the failure code is dropped, so the view cannot tell
                // kinds of failure apart.
                mIChangePasswordView.showToast(msg);
            }
        });
    }
}
