/*
 * Posts a comment on an impression and reports back to the detail view, showing a refresh
 * indicator for as long as the request runs.
 */
package com.renrilin.pyyx.presenter.impression;

import com.renrilin.pyyx.module.impression.IImpressionModule;
import com.renrilin.pyyx.user.api.model.Comment;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

import request.DataResult;

public class BaseImpressionDetailPresenter extends BasePresenter {

    private IBaseImpressionDetailView mIBaseImpressionDetailView;
    private IImpressionModule mImpressionModule;

    public BaseImpressionDetailPresenter(IImpressionModule module,
                                         IBaseImpressionDetailView view) {
        super(module);
        this.mImpressionModule = module;
        this.mIBaseImpressionDetailView = view;
    }

    /**
     * 评论印象
     *
     * @param impressionId
     * @param content
     */
    public void comment(long impressionId, String content) {
        mIBaseImpressionDetailView.showRefreshing();
        // Sends false and 0 for the two middle arguments on every call, so every comment from this
        // presenter uses the same values for them.
        mImpressionModule.comment(impressionId, content, false, 0,
                new ModuleListener<DataResult<Comment>>() {
                    @Override
                    public void onSuccess(DataResult<Comment> response) {
                        // The indicator is stopped first in both callbacks, so the view never
                        // stays refreshing after a reply; only the Comment unwrapped from the
                        // DataResult reaches the view.
                        mIBaseImpressionDetailView.stopRefreshing();
                        mIBaseImpressionDetailView.onSuccessComment(response.getData());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        mIBaseImpressionDetailView.stopRefreshing();
                        mIBaseImpressionDetailView.showToast(message);
                    }
                });
    }
}
