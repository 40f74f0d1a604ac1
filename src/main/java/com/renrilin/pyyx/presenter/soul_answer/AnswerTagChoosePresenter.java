/*
 * Fetches the answer tags offered for one question and shows them in the tag chooser, with a
 * progress bar shown for the length of the request. The module's list passes through
 * AnswerTag.buildTreeData before binding, so the view gets that method's result rather than the
 * raw list.
 */
package com.renrilin.pyyx.presenter.soul_answer;

import com.renrilin.common.model.AnswerTag;
import com.renrilin.pyyx.module.soul_answer.ISoulAnswerModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

import java.util.List;

public class AnswerTagChoosePresenter extends BasePresenter {

    private ISoulAnswerModule mSoulAnswerModule;

    private IAnswerTagChooseView mAnswerTagChooseView;

    public AnswerTagChoosePresenter(ISoulAnswerModule ISoulAnswerModule, IAnswerTagChooseView answerTagChooseView) {
        super(ISoulAnswerModule);
        mSoulAnswerModule = ISoulAnswerModule;
        mAnswerTagChooseView = answerTagChooseView;
    }

    public void loadAnswerTag(long questionId) {
        mAnswerTagChooseView.showProgressBar();
        mSoulAnswerModule.loadAnswerTag(questionId, new ModuleListener<List<AnswerTag>>() {
            @Override
            public void onSuccess(List<AnswerTag> answerTags) {
                // The bar is hidden on both paths before the view is updated, so a slow bind never
                // runs with the bar still showing.
                mAnswerTagChooseView.hideProgressBar();
                mAnswerTagChooseView.bindAnswerTag(AnswerTag.buildTreeData(answerTags));
            }

            @Override
            public void onFailure(int failCode, String failMsg) {
                mAnswerTagChooseView.hideProgressBar();
                mAnswerTagChooseView.showToast(failMsg);
            }
        });

    }
}
