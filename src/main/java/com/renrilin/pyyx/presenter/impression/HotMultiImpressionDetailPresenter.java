/*
 * Variant of the multi-impression detail presenter that fetches the id page from the
 * hot-impressions source and passes it to the view, or shows the failure message.
 */
package com.renrilin.pyyx.presenter.impression;

import com.renrilin.pyyx.api.model.ImpressionIdPage;
import com.renrilin.pyyx.module.impression.IImpressionModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;

public class HotMultiImpressionDetailPresenter extends MultiImpressionDetailPresenter {

    private IImpressionModule mImpressionModule;
    private IMultiImpressionDetailView mIMultiImpressionDetailView;

    public HotMultiImpressionDetailPresenter(IImpressionModule module,
                                        IMultiImpressionDetailView view) {
        super(module, view);
        this.mImpressionModule = module;
        this.mIMultiImpressionDetailView = view;
    }

    @Override
    public void loadImpressionIds(long userId, long impressionId) {
        // Only userId is sent to the hot-id request; no refresh indicator is shown or stopped
        // around it.
        mImpressionModule.loadHotImpressionIds(userId,
                new ModuleListener<ImpressionIdPage>() {
                    @Override
                    public void onSuccess(ImpressionIdPage impressionIdPage) {
                        // The page reaches the view unchanged.
                        mIMultiImpressionDetailView.bindImpressionIdPage(impressionIdPage);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        mIMultiImpressionDetailView.showToast(message);
                    }
                });
    }
}
