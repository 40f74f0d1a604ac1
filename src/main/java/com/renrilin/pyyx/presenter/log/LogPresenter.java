/*
 * Sends a titled log with an attached file through the setting module and reports the outcome to
 * the log view.
 */
package com.renrilin.pyyx.presenter.log;

import com.renrilin.pyyx.module.ModuleListener;
import com.renrilin.pyyx.module.setting.ISettingModule;
import com.renrilin.pyyx.presenter.BasePresenter;

import java.io.File;

public class LogPresenter extends BasePresenter {

    private ILogView mILogView;
    private ISettingModule mSettingModule;

    public LogPresenter(ISettingModule settingModule, ILogView ILogView) {
        super(settingModule);
        mSettingModule = settingModule;
        mILogView = ILogView;
    }

    public void uploadLog(String title, String content, File file) {
        // Each upload gets its own listener. Success carries no payload, and on failure only the
        // message is passed on while the error code is dropped.
        mSettingModule.uploadLog(title, content, file, new ModuleListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                mILogView.uploadLogSuccess();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                mILogView.uploadLogFailure(message);
            }
        });
    }
}
