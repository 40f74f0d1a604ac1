/*
 * View callbacks for logout, covering progress and toast display plus a success notification.
 */
package com.renrilin.pyyx.presenter.logout;

import com.renrilin.pyyx.user.presenter.base.IProgressAndToastView;

public interface ILogoutView extends IProgressAndToastView {
    
    void onLogoutSuccess();
}
