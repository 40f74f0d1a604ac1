/*
 * View with progress and toast support, told when a feedback submission succeeds.
 */
package com.renrilin.pyyx.presenter.setting;

import com.renrilin.pyyx.presenter.IProgressAndToastView;

public interface IFeedBackView extends IProgressAndToastView{

    void onSubmitFeedBackSuccess();

}
