/*
 * Loads a page of impression ids for a multi-impression detail screen and hands it to the view.
 * loadImpressionIds forwards the starting id and page size to the module unchanged; a successful
 * page is bound to the view whole, and a failure shows only the message.
 */
package com.renrilin.pyyx.presenter.impression;

import com.renrilin.pyyx.api.model.ImpressionIdPage;
import com.renrilin.pyyx.module.impression.IImpressionModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

public class MultiImpressionDetailPresenter extends BasePresenter {

    private IImpressionModule mImpressionModule;

    private IMultiImpressionDetailView mIMultiImpressionDetailView;

    public MultiImpressionDetailPresenter(IImpressionModule impressionModule,
                                          IMultiImpressionDetailView iMultiImpressionDetailView) {
        super(impressionModule);
        this.mImpressionModule = impressionModule;
        this.mIMultiImpressionDetailView = iMultiImpressionDetailView;
    }

    /**
     * No progress indicator is shown and nothing is stored here, so overlapping calls each bind
     * their own result as it arrives.
     */
    public void loadImpressionIds(long fromId, long pageSize) {
        mImpressionModule.loadImpressionIds(fromId, pageSize, new ModuleListener<ImpressionIdPage>() {

            @Override
            public void onSuccess(ImpressionIdPage result) {
                mIMultiImpressionDetailView.bindImpressionIdPage(result);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                mIMultiImpressionDetailView.showToast(message);
            }
        });
    }
}
