/*
 * Fetches the latest published version from the settings module and turns it into a single status
 * line for the about screen.
 */
package com.renrilin.pyyx.presenter.setting;

import com.renrilin.pyyx.api.model.Version;
import com.renrilin.pyyx.module.ModuleListener;
import com.renrilin.pyyx.module.setting.ISettingModule;
import com.renrilin.pyyx.presenter.BasePresenter;

public class AboutPresenter extends BasePresenter {

    protected IAboutView mIAboutView;
    protected ISettingModule mISettingModule;

    /**
     * Takes any settings module through its interface.
     */
    public AboutPresenter(ISettingModule iSettingModule, IAboutView aboutView) {
        super(iSettingModule);
        this.mISettingModule = iSettingModule;
        this.mIAboutView = aboutView;
    }

    /**
     * 获取版本信息
     */
    public void loadLatestVersionInfo() {
        mISettingModule.getLatestVersionInfo(new ModuleListener<Version>() {
            @Override
            public void onSuccess(Version version) {
                int latestVersionNum = version.getAndroidNum();
                String updateInfo = "可升级至 " + version.getAndroid();
                // 25502 / "2.5.5" are the installed app's version number and name
                String result = 25502 >= latestVersionNum ? "已经是最新版 " + "2.5.5" : updateInfo;
                mIAboutView.showUpdateInfo(result);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // On failure only the toast appears, and showUpdateInfo is not called.
                mIAboutView.showToast(message);
            }
        });

    }
}
