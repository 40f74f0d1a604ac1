/*
 * Forwards a log upload to the setting module and reports the outcome to the log view. The upload
 * carries a description, feedback text and a zip file. No progress is shown. Success and failure
 * map one-to-one onto the two view methods, and the module's error code is dropped.
 */
package com.renrilin.pyyx.setting.presenter;

import com.renrilin.pyyx.setting.module.ISettingModule;
import com.renrilin.pyyx.setting.view_interface.ILogView;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

import java.io.File;

public class LogPresenter extends BasePresenter {

	private ISettingModule mSettingModule;

	private ILogView mILogView;

	public LogPresenter(ISettingModule settingModule, ILogView logView) {
		super(settingModule);
		mSettingModule = settingModule;
		mILogView = logView;
	}

	public void uploadLog(String desc, String feedBackContent, File zip) {
		mSettingModule.uploadLog(desc, feedBackContent, zip, new ModuleListener<Void>() {
			@Override
			public void onSuccess(Void aVoid) {
				mILogView.uploadLogSuccess();
			}

			@Override
			public void onFailure(int errCode, String errMsg) {
				mILogView.uploadLogFailure(errMsg);
			}
		});
	}
}
