/*
 * Forwards impression-detail actions from the view to the impression module and routes each
 * asynchronous reply back to the view. Posting a comment shows the result's message text as a
 * toast and then hands the created Comment to the view. Loading impression ids for a tag and a
 * person passes the returned page straight to the view. Failures in both calls toast the message.
 * Only the id load also hides the progress bar on failure; its success path does not hide it here.
 */
package com.renrilin.pyyx.presenter.impression;

import com.brivivan.data.model.Comment;
import com.brivivan.data.model.ImpressionIdPage;
import com.brivivan.data.result.DataResult;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.impression.IImpressionModule;
import com.renrilin.pyyx.presenter.BasePresenter;

public class ImpressionDetailOuterPresenter extends BasePresenter{

    private IImpressionModule mImpressionModule;

    private IImpressionDetailOuterView mImpressionDetailOuterView;

    /**
     * The same module goes to the base class and is also kept here for the two calls below.
     */
    public ImpressionDetailOuterPresenter(IImpressionModule impressionModule, IImpressionDetailOuterView impressionDetailOuterView) {
        super(impressionModule);
        mImpressionModule = impressionModule;
        mImpressionDetailOuterView = impressionDetailOuterView;
    }

    public void comment(long impressionId, String content, boolean isHidden, long atCommentId) {


        mImpressionModule.comment(impressionId, content, isHidden, atCommentId, new ModuleListener<DataResult<Comment>>() {
            @Override
            public void onSuccess(DataResult<Comment> comment) {
                // The toast text comes from the result's message field and is shown before the
                // view receives the new comment.
                mImpressionDetailOuterView.showToast(comment.getErrorMessage());
                mImpressionDetailOuterView.onSuccessComment(comment.getData());
            }

            @Override
            public void onFailure(int status, String message) {
                mImpressionDetailOuterView.showToast(message);
            }
        });
    }

    public void loadImpressionIds(long tagId, long personId) {
        mImpressionModule.loadImpressionIds(tagId, personId, new ModuleListener<ImpressionIdPage>() {
            @Override
            public void onSuccess(ImpressionIdPage impressionIdPage) {
                mImpressionDetailOuterView.bindImpressionIdPage(impressionIdPage);
            }

            @Override
            public void onFailure(int status, String message) {
                mImpressionDetailOuterView.showToast(message);
                mImpressionDetailOuterView.hideProgressBar();
            }
        });
    }
}
