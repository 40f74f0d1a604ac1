/*
 * Drives the move-impression screen with two independent operations: loading a user's tags through
 * the tag module, and moving an impression through the impression module. Each operation shows the
 * progress bar first and hides it in both the success and the failure callback. The base presenter
 * is constructed with the impression module only, so onDestroy cancels the tag module's pending
 * tasks itself.
 */
package com.renrilin.pyyx.presenter.tag;

import com.renrilin.pyyx.api.model.PersonTag;
import com.renrilin.pyyx.module.impression.IImpressionModule;
import com.renrilin.pyyx.module.tag.ITagModule;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

/**
 * @Description: 移动印象
 */
public class MoveImpressionPresenter extends BasePresenter {
    private IImpressionModule mImpressionModule;
    private IMoveImpressionView mIMoveImpressionView;
    /**
     * Not handed to the base class, which is why onDestroy cancels its tasks separately.
     */
    private ITagModule mITagModule;

    public MoveImpressionPresenter(IImpressionModule impressionModule, ITagModule iTagModule,
                                   IMoveImpressionView moveImpressionView) {
        super(impressionModule);
        mImpressionModule = impressionModule;
        mITagModule = iTagModule;
        mIMoveImpressionView = moveImpressionView;
    }

    public void getPersonTags(long userId) {
        // Progress is shown before the request, and each callback hides it, so nothing else needs
        // to hide it.
        mIMoveImpressionView.showProgressBar();
        mITagModule.getPersonTags(userId, new ModuleListener<PersonTag>() {
            @Override
            public void onSuccess(PersonTag personTag) {
                mIMoveImpressionView.hideProgressBar();
                mIMoveImpressionView.onLoadTagsSuccess(personTag);
            }

            @Override
            public void onFailure(int code, String message) {
                mIMoveImpressionView.hideProgressBar();
                mIMoveImpressionView.showToast(message);
            }
        });
    }

    /**
     * Sends the impression's current tag id and its own id; the same Impression object is passed
     * back to the view on success.
     */
    public void move(final Impression impression) {
        mIMoveImpressionView.showProgressBar();
        mImpressionModule.move(impression.getTagId(),
                impression.getId(), new ModuleListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Here success is reported before progress is hidden, unlike
                        // getPersonTags, so the progress bar is still showing while onMoveSuccess
                        // runs.
                        mIMoveImpressionView.onMoveSuccess(impression);
                        mIMoveImpressionView.hideProgressBar();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        mIMoveImpressionView.showToast(message);
                        mIMoveImpressionView.hideProgressBar();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending tag-module requests, which the base class's onDestroy does not cover.
        mITagModule.cancelAllExecuteTask();
    }
}
