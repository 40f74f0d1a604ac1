/*
 * Callbacks for the profile-completion page: profile finished, and avatar recognition pass or
 * fail, each returning the checked file, plus toasts and progress.
 */
package com.renrilin.pyyx.user.profile;

import com.renrilin.pyyx.user.presenter.base.IProgressView;
import com.renrilin.pyyx.user.presenter.base.IToastView;

import java.io.File;

/**
 * Description:完善信息页面回调
 */

public interface IProfileView extends IToastView, IProgressView {

    void onSuccessFinishProfile();

    void avatarRecognitionFailure(File file);

    void avatarRecognitionSuccess(File file);


}
