/*
 * Reuses the impression publishing presenter unchanged for the home guide screen.
 */
package com.renrilin.pyyx.presenter.impression;

import com.renrilin.pyyx.module.impression.IImpressionModule;

public class HomeGuidePresenter extends ImpressionPublishPresenter {
    public HomeGuidePresenter(IImpressionModule IImpressionModule, IImpressionPublishView IImpressionPublishView) {
        super(IImpressionModule, IImpressionPublishView);
    }

    /**
     * Left empty, so the parent's destroy handling does not run for this presenter.
     */
    @Override
    public void onDestroy() {

    }
}
