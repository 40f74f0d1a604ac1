/*
 * Submits feedback text through the setting module and drives the feedback view around that single
 * asynchronous request. Progress is shown before the call. Each module callback hides it again,
 * then either reports success or shows the error message as a toast.
 */
package com.renrilin.pyyx.setting.presenter;

import com.renrilin.common.result.Result;
import com.renrilin.pyyx.setting.module.ISettingModule;
import com.renrilin.pyyx.setting.module.SettingModule;
import com.renrilin.pyyx.setting.view_interface.IFeedBackView;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

public class FeedBackPresenter extends BasePresenter {

	protected ISettingModule mISettingModule;

	protected IFeedBackView mFeedBackView;

	public FeedBackPresenter(SettingModule settingModule, IFeedBackView feedBackView) {
		super(settingModule);
		mISettingModule = settingModule;
		mFeedBackView = feedBackView;
	}

	/**
	 * Both callbacks hide the progress bar first, so the indicator shown here is cleared after
	 * either outcome.
	 */
	public void submitFeedBack(String feedBackContent) {
		mFeedBackView.showProgressBar();
		mISettingModule.feedBack(feedBackContent, new ModuleListener<Result>() {
			@Override
			public void onSuccess(Result result) {
				mFeedBackView.hideProgressBar();
				mFeedBackView.onSubmitFeedBackSuccess();
			}

			@Override
			public void onFailure(int errCode, String errMsg) {
				mFeedBackView.hideProgressBar();
				mFeedBackView.showToast(errMsg);
			}
		});
	}
}
