/*
 * Sends new question text to the soul question module and reports the outcome to the view: the
 * created question on success, or the failure message as a toast.
 */
package com.renrilin.pyyx.presenter.soul_question;

import com.brivivan.data.model.SoulQuestion;
import com.brivivan.data.result.DataResult;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.soul_question.ISoulQuestionModule;
import com.renrilin.pyyx.presenter.BasePresenter;

public class AddQuestionPresenter extends BasePresenter {

    private ISoulQuestionModule mISoulQuestionModule;
    private IAddQuestionView mIAddQuestionView;

    public AddQuestionPresenter(ISoulQuestionModule iSoulQuestionModule, IAddQuestionView iAddQuestionView){
        super(iSoulQuestionModule);
        mIAddQuestionView = iAddQuestionView;
        mISoulQuestionModule = iSoulQuestionModule;
    }

    /**
     * No check is made on content here; the dialog helper only enables submission for non-empty
     * text.
     */
    public void createSoulQuestion(String content){
        mISoulQuestionModule.addSoulQuestion(content, new ModuleListener<DataResult<SoulQuestion>>() {
            @Override
            public void onSuccess(DataResult<SoulQuestion> data) {
                // The view receives the question object returned by the module.
                mIAddQuestionView.finishCreateSoulQuestion(data.getData());
            }

            @Override
            public void onFailure(int code, String message) {
                // The failure code is ignored; only the message is shown.
                mIAddQuestionView.showToast(message);
            }
        });
    }
}
