/*
 * Loads the common question list from the settings module and hands it to the view on success, or
 * shows the failure message as a toast. No progress indicator is shown and no state is kept
 * between calls.
 */
package com.renrilin.pyyx.presenter.question;

import com.renrilin.pyyx.setting.model.QuestionData;
import com.renrilin.pyyx.module.ModuleListener;
import com.renrilin.pyyx.module.setting.ISettingModule;
import com.renrilin.pyyx.presenter.BasePresenter;

import java.util.List;

public class QuestionPresenter extends BasePresenter {

    private ISettingModule mSettingModule;
    private IQuestionView mIQuestionView;

    public QuestionPresenter(ISettingModule iSettingModule, IQuestionView questionView) {
        super(iSettingModule);
        this.mSettingModule = iSettingModule;
        this.mIQuestionView = questionView;
    }

    /**
     * 加载常见问题
     */
    public void loadQuestionList() {
        mSettingModule.getQuestionList(new ModuleListener<List<QuestionData>>() {
            @Override
            public void onSuccess(List<QuestionData> questionDataList) {
                // The list is passed through exactly as received, with no null or empty check.
                mIQuestionView.bindQuestionList(questionDataList);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                mIQuestionView.showToast(message);
            }
        });
    }

}
