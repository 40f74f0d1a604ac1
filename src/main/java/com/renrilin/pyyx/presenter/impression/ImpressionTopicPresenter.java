/*
 * Loads one impression by id for a live topic and hands it to the view together with the topic
 * data supplied by the caller. A failed load shows the error as a toast.
 */
package com.renrilin.pyyx.presenter.impression;

import com.brivivan.data.model.Impression;
import com.brivivan.data.model.LiveTopicData;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.impression.IImpressionModule;
import com.renrilin.pyyx.presenter.BasePresenter;

public class ImpressionTopicPresenter extends BasePresenter {

    private IImpressionModule mIImpressionModule;
    private IBindImpressionTopicView mIBindImpressionTopicView;

    public ImpressionTopicPresenter(IImpressionModule IImpressionModule, IBindImpressionTopicView IBindImpressionTopicView) {
        super(IImpressionModule);
        mIImpressionModule = IImpressionModule;
        mIBindImpressionTopicView = IBindImpressionTopicView;
    }

    public void getTopicImpression(final LiveTopicData liveTopicData, long impressionId) {
        mIImpressionModule.loadImpression(impressionId, new ModuleListener<Impression>() {
            @Override
            public void onSuccess(Impression data) {
                // liveTopicData plays no part in the request. It is captured as final only so it
                // can be passed to the view alongside the loaded impression.
                mIBindImpressionTopicView.bindImpressionTopic(liveTopicData, data);
            }

            @Override
            public void onFailure(int code, String error) {
                mIBindImpressionTopicView.showToast(error);
            }
        });
    }
}
