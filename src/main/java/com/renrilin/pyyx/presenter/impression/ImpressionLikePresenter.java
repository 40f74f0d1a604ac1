/*
 * Sends a like for an impression through the impression module and notifies the view only on
 * success; a failure is dropped without any feedback.
 */
package com.renrilin.pyyx.presenter.impression;

import com.renrilin.pyyx.module.impression.IImpressionModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

public class ImpressionLikePresenter extends BasePresenter {

    private IImpressionModule mImpressionModule;
    private IImpressionLikeView mImpressionLikeView;

    public ImpressionLikePresenter(IImpressionModule module, IImpressionLikeView impressionLikeView) {
        super(module);
        this.mImpressionModule = module;
        this.mImpressionLikeView = impressionLikeView;
    }

    public void like(long impressionId) {
        mImpressionModule.likeImpression(impressionId,
                new ModuleListener<Void>() {
                    @Override
                    public void onSuccess(Void response) {
                        // The view hears about the like only after the server accepts it, so any
                        // count change it makes follows confirmation.
                        mImpressionLikeView.onImpressionLiked();
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {

                    }
                });
    }
}
