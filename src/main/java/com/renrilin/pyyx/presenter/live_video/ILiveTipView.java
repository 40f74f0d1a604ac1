/*
 * View that shows a loading tip string and can show toast messages.
 */
package com.renrilin.pyyx.presenter.live_video;

import com.renrilin.pyyx.presenter.IToastView;

public interface ILiveTipView extends IToastView {

    void bindLoadingTip(String tip);
}
