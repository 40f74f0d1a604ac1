/*
 * Loads the settings and sends changes to the disturb, nearby and notification switches through
 * the settings module, reporting each outcome to the settings view. The three setters follow one
 * pattern: show the progress bar, make the request, and hide the bar on both success and failure
 * before calling the view, so the bar does not stay up after a reply. Loading the settings shows
 * no progress bar and reports a failure only as a toast.
 */
package com.renrilin.pyyx.presenter.setting;

import com.renrilin.pyyx.setting.model.CommonMessage;
import com.renrilin.pyyx.setting.model.NotificationData;
import com.renrilin.pyyx.setting.model.Setting;
import com.renrilin.pyyx.setting.module.ISettingModule;
import com.renrilin.pyyx.setting.module.SettingModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

public class SoftwarePresenter extends BasePresenter {

    private ISettingModule mISettingModule;

    private ISoftwareView mISoftwareView;

    /**
     * Takes the concrete SettingModule but stores it as ISettingModule; the same object is also
     * handed to the base presenter.
     */
    public SoftwarePresenter(SettingModule settingModule, ISoftwareView softWareView) {
        super(settingModule);
        mISettingModule = settingModule;
        mISoftwareView = softWareView;
    }

    /**
     * No progress bar here, so the screen shows nothing new until either the settings or a failure
     * toast arrives.
     */
    public void loadSettingsDatas() {
        mISettingModule.getSettingsDatas(new ModuleListener<Setting>() {

            @Override
            public void onSuccess(Setting setting) {
                mISoftwareView.onLoadSettingSuccess(setting);
            }

            @Override
            public void onFailure(int error, String msg) {
                mISoftwareView.showToast(msg);
            }
        });
    }

    /**
     * isOpen goes to the module unchanged; on success the view learns only that the call worked,
     * not the resulting value.
     */
    public void setDisturb(int isOpen) {
        mISoftwareView.showProgressBar();
        mISettingModule.setDisturb(isOpen, new ModuleListener<CommonMessage>() {
            @Override
            public void onSuccess(CommonMessage message) {
                mISoftwareView.hideProgressBar();
                mISoftwareView.onSetDisturbSuccess();
            }

            @Override
            public void onFailure(int error, String msg) {
                mISoftwareView.hideProgressBar();
                mISoftwareView.showToast(msg);
            }
        });
    }

    public void setNearBy(int isOpen) {
        mISoftwareView.showProgressBar();
        mISettingModule.setNearBy(isOpen, new ModuleListener<CommonMessage>() {
            @Override
            public void onSuccess(CommonMessage message) {
                mISoftwareView.hideProgressBar();
                mISoftwareView.onSetNearbySuccess();
            }

            @Override
            public void onFailure(int error, String msg) {
                mISoftwareView.hideProgressBar();
                mISoftwareView.showToast(msg);
            }
        });
    }

    /**
     * Unlike the two switches above, success forwards the NotificationData returned by the module
     * rather than a bare confirmation.
     */
    public void setNotification(String name, int status) {
        mISoftwareView.showProgressBar();
        mISettingModule.setNotification(name, status, new ModuleListener<NotificationData>() {
            @Override
            public void onSuccess(NotificationData data) {
                mISoftwareView.hideProgressBar();
                mISoftwareView.onSetNotificationSuccess(data);
            }

            @Override
            public void onFailure(int error, String msg) {
                mISoftwareView.hideProgressBar();
                mISoftwareView.showToast(msg);
            }
        });
    }


}
