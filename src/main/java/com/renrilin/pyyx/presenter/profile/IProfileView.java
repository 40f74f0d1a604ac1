/*
 * View callbacks for profile completion and avatar checking. Both recognition callbacks hand back
 * the same avatar file that was checked.
 */
package com.renrilin.pyyx.presenter.profile;

import com.renrilin.pyyx.presenter.IProgressView;
import com.renrilin.pyyx.presenter.IToastView;

import java.io.File;

public interface IProfileView extends IToastView, IProgressView {

    void onSuccessFinishProfile();

    /**
     * 头像鉴定成功
     */
    void avatarRecognitionSuccess(File realAvatarFile);

    /**
     * 头像鉴定失败
     */
    void avatarRecognitionFailure(File realAvatarFile);

}
