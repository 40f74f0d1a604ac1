/*
 * Loads the question list from the setting module and hands it to the question view. The presenter
 * keeps no copy of the list, and each call of loadQuestionList issues a new request. On failure
 * only the module's error message surfaces, as a toast, and the error code is ignored.
 */
package com.renrilin.pyyx.setting.presenter;

import com.renrilin.pyyx.setting.model.QuestionData;
import com.renrilin.pyyx.setting.module.ISettingModule;
import com.renrilin.pyyx.setting.view_interface.IQuestionView;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

import java.util.List;

public class QuestionPresenter extends BasePresenter {
	private ISettingModule mSettingModule;

	private IQuestionView mIQuestionView;

	public QuestionPresenter(ISettingModule settingModule, IQuestionView questionView) {
		super(settingModule);
		mSettingModule = settingModule;
		mIQuestionView = questionView;
	}

	public void loadQuestionList() {
		mSettingModule.getQuestionList(new ModuleListener<List<QuestionData>>() {
			@Override
			public void onSuccess(List<QuestionData> questionDatas) {
				mIQuestionView.bindQuestionList(questionDatas);
			}

			@Override
			public void onFailure(int errCode, String errMsg) {
				mIQuestionView.showToast(errMsg);
			}
		});
	}
}
