/*
 * Reads and changes the user's offline (stealth) setting. The local preference is read directly,
 * while a change goes to the server first and is saved locally only after the server accepts it.
 */
package com.renrilin.pyyx.presenter.setting;

import com.renrilin.common.result.Result;

import com.renrilin.pyyx.user.SettingPreferences;
import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.module.ModuleListener;
import com.renrilin.pyyx.module.setting.ISettingModule;
import com.renrilin.pyyx.presenter.BasePresenter;
import com.renrilin.pyyx.presenter.IToastView;

public class PrivacyPresenter extends BasePresenter {

    private ISettingModule mSettingModule;
    private IToastView mToastView;

    public PrivacyPresenter(ISettingModule iSettingModule, IToastView iToastView) {
        super(iSettingModule);
        this.mSettingModule = iSettingModule;
        this.mToastView = iToastView;
    }

    public boolean isOffline() {
        return SettingPreferences.isOffline(ApplicationHelper.getContext());
    }

    public void setOffline(final boolean offline) {
        mSettingModule.setStealth(offline, new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result result) {
                // The local flag is written only after the server call succeeds. On failure it
                // keeps its previous value, and the view only shows the message.
                SettingPreferences.setOffline(ApplicationHelper.getContext(), offline);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                mToastView.showToast(message);
            }
        });
    }
}
