/*
 * Asks the user module for the current user's profile and hands the outcome to the view: a loaded
 * user goes to bindUser, and a failure shows its error message as a toast.
 */
package com.renrilin.pyyx.presenter.user;

import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.module.ModuleListener;
import com.renrilin.pyyx.module.user.IUserModule;
import com.renrilin.pyyx.presenter.BasePresenter;

public class UserPresenter extends BasePresenter implements ModuleListener<User> {
    private IUserModule mIUserModule;
    private IUserView mIUserView;

    public UserPresenter(IUserModule iModule, IUserView iView){
        super(iModule);
        mIUserModule = iModule;
        mIUserView = iView;
    }

    /**
     * The result does not come back from this call; it arrives later through onSuccess or
     * onFailure, because this presenter is the listener.
     */
    public void getCurrentUser(){
        mIUserModule.userProfile(this);
    }

    @Override
    public void onSuccess(User user) {
        mIUserView.bindUser(user);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        mIUserView.showToast(errorMsg);
    }
}
