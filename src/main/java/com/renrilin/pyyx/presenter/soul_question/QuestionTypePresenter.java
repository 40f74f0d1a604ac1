/*
 * Fetches the list of question types and passes the unwrapped list to the view, allowing one
 * request at a time. The mIsLoading flag is set before the module call and cleared in both
 * callbacks, so a call made while a request is in flight is dropped rather than queued.
 */
package com.renrilin.pyyx.presenter.soul_question;

import com.renrilin.pyyx.api.model.QuestionType;
import com.renrilin.pyyx.module.soul_question.ISoulQuestionModule;
import com.brivivan.data.model.ListData;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

import request.DataResult;

/**
 * @Description: 当前心灵问答类型
 */
public class QuestionTypePresenter extends BasePresenter {
    private ISoulQuestionModule mISoulQuestionModule;
    private IBindQuestionTypeView mIBindQuestionTypeView;
    /**
     * True from the module call until either callback runs; it is never cleared anywhere else, so
     * a callback that never fires would block all later loads.
     */
    private boolean mIsLoading;

    public QuestionTypePresenter(ISoulQuestionModule soulQuestionModule,
                                 IBindQuestionTypeView bindQuestionTypeView) {
        super(soulQuestionModule);
        mISoulQuestionModule = soulQuestionModule;
        mIBindQuestionTypeView = bindQuestionTypeView;
    }

    public void loadQuestionTypeDataList() {
        if (mIsLoading) {
            return;
        }

        mIsLoading = true;

        mISoulQuestionModule.getQuestionTypeList(new ModuleListener<DataResult<ListData<QuestionType>>>() {
            @Override
            public void onSuccess(DataResult<ListData<QuestionType>> listDataResult) {
                // The flag is cleared before binding, so the view may start a reload from inside
                // bindQuestionTypeList.
                mIsLoading = false;
                // The list is taken from two wrappers: the DataResult payload, then the ListData's
                // list.
                mIBindQuestionTypeView.bindQuestionTypeList(listDataResult.getData().getDataList());
            }

            @Override
            public void onFailure(int code, String message) {
                // Cleared on failure as well, so the user can retry after the toast.
                mIsLoading = false;
                mIBindQuestionTypeView.showToast(message);
            }
        });
    }
}
