/*
 * Feedback screen contract: progress and toast support plus a success callback.
 */
package com.renrilin.pyyx.setting.view_interface;

import com.renrilin.pyyx.user.presenter.base.IProgressAndToastView;

public interface IFeedBackView extends IProgressAndToastView {

	void onSubmitFeedBackSuccess();
}
