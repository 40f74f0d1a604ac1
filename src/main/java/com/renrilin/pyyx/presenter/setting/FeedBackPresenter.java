/*
 * Submits user feedback text through the settings module. The progress bar stays visible for the
 * whole request and is hidden on either outcome before the view is notified.
 */
package com.renrilin.pyyx.presenter.setting;

import com.renrilin.common.result.Result;

import com.renrilin.pyyx.module.ModuleListener;
import com.renrilin.pyyx.module.setting.ISettingModule;
import com.renrilin.pyyx.module.setting.SettingModule;
import com.renrilin.pyyx.presenter.BasePresenter;

public class FeedBackPresenter extends BasePresenter {

    protected IFeedBackView mFeedBackView;
    protected ISettingModule mISettingModule;

    /**
     * Takes the concrete SettingModule but keeps it in a protected ISettingModule field, which
     * subclasses can reach.
     */
    public FeedBackPresenter(SettingModule iSettingModule, IFeedBackView iFeedBackView) {
        super(iSettingModule);
        this.mISettingModule = iSettingModule;
        this.mFeedBackView = iFeedBackView;
    }

    /**
     * 提交反馈
     *
     * @param content 反馈内容
     */
    public void submitFeedBack(String content) {
        mFeedBackView.showProgressBar();
        // The Result body is not inspected; reaching onSuccess alone counts as a successful
        // submission.
        mISettingModule.feedBack(content, new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result result) {
                mFeedBackView.hideProgressBar();
                mFeedBackView.onSubmitFeedBackSuccess();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                mFeedBackView.hideProgressBar();
                mFeedBackView.showToast(message);
            }
        });
    }
}
