/*
 * Settings view that receives the app share information, or an error as a toast.
 */
package com.renrilin.pyyx.presenter.setting;

import com.renrilin.pyyx.user.api.model.Share;
import com.renrilin.pyyx.presenter.IToastView;

public interface ISettingView extends IToastView {

    void onSuccessGetAppShareInfo(Share share);

}
