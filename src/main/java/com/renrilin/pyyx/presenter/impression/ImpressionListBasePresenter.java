/*
 * Base for paged impression-list presenters: subclasses supply the page loading, while this class
 * binds each page to the list view and offers a like action whose outcome is not reported.
 */
package com.renrilin.pyyx.presenter.impression;

import com.renrilin.pyyx.api.model.ImpressionPageData;
import com.renrilin.pyyx.module.impression.IImpressionModule;
import com.renrilin.pyyx.module.impression.ImpressionModule;
import com.renrilin.pyyx.user.module.base.IModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.PagePresenter;

public abstract class ImpressionListBasePresenter<T extends ImpressionPageData>
        extends PagePresenter<T> {

    private IImpressionModule mImpressionModule;
    /**
     * Stored as the raw IImpressionListView type, so bindImpressionList accepts the page without a
     * compile-time type check against T.
     */
    private IImpressionListView mMomentsView;

    public ImpressionListBasePresenter(IModule module, IImpressionListView listView) {
        super(module, listView);
        this.mMomentsView = listView;
        // A new ImpressionModule is created here instead of using the module passed in, so likes
        // run on their own module, whose tasks onDestroy cancels.
        mImpressionModule = new ImpressionModule();
    }

    @Override
    public void bindData(T data) {
        mMomentsView.bindImpressionList(data);
    }

    /**
     * 点赞印象
     *
     * @param impressionId
     */
    public void like(long impressionId) {
        // Both outcomes are ignored, and the list view is not notified either way.
        mImpressionModule.likeImpression(impressionId,
                new ModuleListener<Void>() {
                    @Override
                    public void onSuccess(Void response) {

                    }

                    @Override
                    public void onFailure(int errorCode, String message) {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending like requests on the module created in the constructor.
        mImpressionModule.cancelAllExecuteTask();
    }
}
