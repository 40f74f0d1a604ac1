/*
 * Requests the app's share information from the settings module and passes it to the settings
 * view, or shows the error as a toast.
 */
package com.renrilin.pyyx.presenter.setting;

import com.renrilin.pyyx.user.api.model.Share;
import com.renrilin.pyyx.module.ModuleListener;
import com.renrilin.pyyx.module.setting.ISettingModule;
import com.renrilin.pyyx.presenter.BasePresenter;

public class SettingPresenter extends BasePresenter {

    protected ISettingView mISettingView;
    /**
     * Package-private, so unlike the protected view field it is not visible to subclasses in other
     * packages.
     */
    ISettingModule mISettingModule;

    public SettingPresenter(ISettingModule iSettingModule, ISettingView iSettingView) {
        super(iSettingModule);
        this.mISettingView = iSettingView;
        this.mISettingModule = iSettingModule;
    }

    /**
     * 获取分享信息
     */
    public void getAppShareInfo() {
        mISettingModule.getAppShareInfo(new ModuleListener<Share>() {
            @Override
            public void onSuccess(Share share) {
                // The Share object is handed over as received, with no null check.
                mISettingView.onSuccessGetAppShareInfo(share);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                mISettingView.showToast(message);
            }
        });
    }
}
