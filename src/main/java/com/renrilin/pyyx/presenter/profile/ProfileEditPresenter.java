/*
 * Edits an existing profile through the profile module's single updateProfile call. updateProfile
 * sends a person with no avatar file, and uploadAvatar sends only a file with a null person, each
 * with its own listener. Both show the progress bar first and hide it in both the success and
 * failure callbacks before notifying the view.
 */
package com.renrilin.pyyx.presenter.profile;

import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.module.ModuleListener;
import com.renrilin.pyyx.module.profile.IProfileModule;
import com.renrilin.pyyx.presenter.BasePresenter;
import com.renrilin.pyyx.presenter.account.IProfileEditView;

import java.io.File;

public class ProfileEditPresenter extends BasePresenter {

    private IProfileModule mIProfileModule;
    private IProfileEditView mProfileEditView;

    public ProfileEditPresenter(IProfileModule iProfileModule, IProfileEditView profileEditView) {
        super(iProfileModule);
        this.mIProfileModule = iProfileModule;
        this.mProfileEditView = profileEditView;
    }

    public void updateProfile(final Person person) {
        mProfileEditView.showProgressBar();
        mIProfileModule.updateProfile(person, null, new ModuleListener<Person>() {
            @Override
            public void onSuccess(final Person person) {
                mProfileEditView.hideProgressBar();
                mProfileEditView.onPersonUpdated(person);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                mProfileEditView.hideProgressBar();
                // Only profile updates report a separate failed callback; a failed avatar upload
                // just hides progress and shows the toast.
                mProfileEditView.onPersonUpdatedFailed();
                mProfileEditView.showToast(message);
            }
        });
    }

    public void uploadAvatar(File avatarFile) {
        mProfileEditView.showProgressBar();
        // A null person means only the avatar file is submitted, and success is reported through
        // onSuccessUploadAvatar rather than onPersonUpdated.
        mIProfileModule.updateProfile(null, avatarFile, new ModuleListener<Person>() {
            @Override
            public void onSuccess(Person person) {
                mProfileEditView.hideProgressBar();
                mProfileEditView.onSuccessUploadAvatar(person);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                mProfileEditView.hideProgressBar();
                mProfileEditView.showToast(message);
            }
        });
    }


}
