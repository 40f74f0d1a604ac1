/*
 * Backs the stealth (offline) privacy setting. It reads the current value from SettingPreferences
 * and sends changes to the server through IPersonModule.setStealth.
 */
package com.renrilin.pyyx.user.presenter;

import com.renrilin.common.AppContext;
import com.renrilin.common.result.Result;
import com.renrilin.pyyx.user.SettingPreferences;
import com.renrilin.pyyx.event.RefreshHomePageEvent;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.module.person.IPersonModule;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;
import com.renrilin.pyyx.user.presenter.base.IToastView;

import de.greenrobot.event.EventBus;

public class PrivacyPresenter extends BasePresenter {

    private IPersonModule mPersonModule;
    private IToastView mToastView;

    public PrivacyPresenter(IPersonModule iPersonModule, IToastView iToastView) {
        super(iPersonModule);
        mPersonModule = iPersonModule;
        mToastView = iToastView;
    }

    /**
     * Reads only the locally saved flag; no server request is made.
     */
    public boolean isOffline() {
        return SettingPreferences.isOffline(AppContext.context);
    }

    public void setOffline(final boolean offline) {
        mPersonModule.setStealth(offline, new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result result) {
                // The local flag is written only after the server accepts the change, so a failed
                // request leaves the stored value as it was. The event that follows asks the home
                // page to refresh.
                SettingPreferences.setOffline(AppContext.context, offline);
                EventBus.getDefault().post(new RefreshHomePageEvent());
            }

            @Override
            public void onFailure(int code, String msg) {
                mToastView.showToast(msg);
            }
        });
    }
}
