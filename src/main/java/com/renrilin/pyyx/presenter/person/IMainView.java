/*
 * View callbacks for the main screen, covering toast display, delivery of anonymous profile data
 * and a WeChat change dialog.
 */
package com.renrilin.pyyx.presenter.person;

import com.renrilin.pyyx.user.api.model.AnonymousPerson;
import com.renrilin.pyyx.user.presenter.base.IToastView;

public interface IMainView extends IToastView {
    
    void onGetAnonymousData(AnonymousPerson anonymousPerson);

    void showWechatChangeDialog();
}
