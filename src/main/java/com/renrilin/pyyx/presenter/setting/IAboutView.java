/*
 * View for the about screen, receiving one ready-to-display version status line.
 */
package com.renrilin.pyyx.presenter.setting;

import com.renrilin.pyyx.presenter.IToastView;

public interface IAboutView extends IToastView {

    void showUpdateInfo(String updateInfo);

}
