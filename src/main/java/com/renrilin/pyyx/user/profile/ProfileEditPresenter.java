/*
 * Edits an existing profile through the profile module, which takes a person and an avatar file.
 * Each method sends only one of them and passes null for the other. Both show the progress bar
 * first and hide it before any other view call in either callback, then forward the returned
 * person to the view.
 */
package com.renrilin.pyyx.user.profile;

import com.renrilin.pyyx.user.api.PersonResult;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.module.profile.IProfileModule;
import com.renrilin.pyyx.user.presenter.account.IProfileEditView;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;
import com.renrilin.widget.MyToast;

import java.io.File;

public class ProfileEditPresenter extends BasePresenter {

    private IProfileModule mIProfileModule;
    private IProfileEditView mProfileEditView;


    public ProfileEditPresenter(IProfileModule iProfileModule, IProfileEditView profileEditView) {
        super(iProfileModule);
        mIProfileModule = iProfileModule;
        mProfileEditView = profileEditView;
    }

    /***
     * 更新用户信息
     */
    public void updateProfile(Person person,boolean isNeedToast) {
        mProfileEditView.showProgressBar();
        mIProfileModule.updateProfile(person,null, new ModuleListener<PersonResult>() {
            @Override
            public void onSuccess(PersonResult result) {
                mProfileEditView.hideProgressBar();
                if(isNeedToast){
                    // The message carried in the success result is shown only when the caller
                    // asked for it.
                    MyToast.showMsg(result.getErrorMessage());
                }
                mProfileEditView.onPersonUpdated(result.getData());
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                mProfileEditView.hideProgressBar();
                mProfileEditView.onPersonUpdatedFailed();
                mProfileEditView.showToast(errorMsg);
            }
        });
    }

    public void uploadAvatar(File file) {
        mProfileEditView.showProgressBar();
        mIProfileModule.updateProfile(null,file,new ModuleListener<PersonResult>() {
            @Override
            public void onSuccess(PersonResult result) {
                mProfileEditView.hideProgressBar();
                // The success toast appears only when the returned person passes audit; the view
                // is told of the upload either way.
                if(result.getData().isAuditPass()){
                    MyToast.showMsg(result.getErrorMessage());
                }
                mProfileEditView.onSuccessUploadAvatar(result.getData());
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // Unlike updateProfile, a failed upload only shows the error and has no separate
                // failure callback.
                mProfileEditView.hideProgressBar();

                mProfileEditView.showToast(errorMsg);
            }
        });
    }
}
