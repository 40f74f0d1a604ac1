/*
 * Loads the current user's profile and hands it to the view. The presenter itself is the module
 * listener, so success binds the user and failure shows the error as a toast.
 */
package com.renrilin.pyyx.user.presenter.user;

import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.module.user.IUserModule;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

public class UserPresenter extends BasePresenter implements ModuleListener<User> {

    private IUserModule mIUserModule;
    private IUserView mIUserView;

    public UserPresenter(IUserModule iUserModule, IUserView iUserView) {
        super(iUserModule);
        this.mIUserModule = iUserModule;
        mIUserView = iUserView;
    }

    public void getCurrentUser(){
        // Passing this means both outcomes come back through onSuccess and onFailure below.
        mIUserModule.userProfile(this);
    }

    @Override
    public void onSuccess(User result) {
        mIUserView.bindUser(result);
    }

    @Override
    public void onFailure(int code, String errorMsg) {
        mIUserView.showToast(errorMsg);
    }
}
