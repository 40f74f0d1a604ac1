/*
 * Loads pages of moments for one impression list through the impression module; the list id is set
 * after construction.
 */
package com.renrilin.pyyx.presenter.impression;

import com.renrilin.pyyx.api.model.MomentsPageData;
import com.renrilin.pyyx.module.impression.IImpressionModule;

public class AdvertiseMomentsPresenter extends ImpressionListBasePresenter<MomentsPageData> {
    private IImpressionModule mImpressionModule;

    private long mListId;

    public AdvertiseMomentsPresenter(IImpressionModule impressionModule, IMomentsView impressionListView) {
        super(impressionModule, impressionListView);
        this.mImpressionModule = impressionModule;
    }

    /**
     * Call this before the first loadData. Until then mListId holds Java's default of 0, and that
     * value is sent.
     */
    public void setListId(long listId) {
        this.mListId = listId;
    }

    @Override
    public void loadData(int page) {
        mImpressionModule.loadImpressionMomentList(mListId, page, getPageModuleListener());
    }
}
