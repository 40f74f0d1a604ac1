/*
 * Posts a comment on an impression, optionally anonymous and under a parent comment id, and
 * reports the outcome to a quick-comment view. The progress bar is shown before the module call
 * and hidden as the last step of either callback.
 */
package com.renrilin.pyyx.presenter.impression;

import com.renrilin.pyyx.module.impression.IImpressionModule;
import com.renrilin.pyyx.user.api.model.Comment;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

import request.DataResult;

public class QuickCommentPresenter extends BasePresenter {

    private IImpressionModule mImpressionModule;

    private IQuickCommentView mQuickCommentView;

    public QuickCommentPresenter(IImpressionModule impressionModule, IQuickCommentView
            quickCommentView) {
        super(impressionModule);
        this.mImpressionModule = impressionModule;
        this.mQuickCommentView = quickCommentView;
    }


    /**
     * All arguments are passed to the module unchanged; nothing here checks the content for empty
     * text.
     */
    public void comment(long impressionId, String content, boolean commentForImpressionAnony,
                        long parentId) {
        mQuickCommentView.showProgressBar();
        mImpressionModule.comment(impressionId, content, commentForImpressionAnony, parentId,
                new ModuleListener<DataResult<Comment>>() {

                    @Override
                    public void onSuccess(DataResult<Comment> result) {
                        // On success the result's error message field is still shown as a toast
                        // before the returned comment is handed to the view.
                        mQuickCommentView.showToast(result.getErrorMessage());
                        mQuickCommentView.onCommentSuccess(result.getData());
                        mQuickCommentView.hideProgressBar();
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        mQuickCommentView.showToast(message);
                        mQuickCommentView.hideProgressBar();
                    }
                });
    }
}
