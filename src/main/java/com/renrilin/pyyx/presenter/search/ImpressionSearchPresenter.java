/*
 * Pages through impression search results, with the search key managed by the base search
 * presenter.
 */
package com.renrilin.pyyx.presenter.search;

import com.brivivan.data.model.Impression;
import com.brivivan.module.impression.IImpressionModule;

public class ImpressionSearchPresenter extends BaseSearchPresenter<Impression> {
    private IImpressionModule mImpressionModule;

    public ImpressionSearchPresenter(IImpressionModule ImpressionModule, ISearchView impressionSearchView) {
        super(ImpressionModule, impressionSearchView);
        mImpressionModule = ImpressionModule;
    }

    @Override
    public void loadData(int page) {
        // The key is read from the base class on each page request, so a changed key affects later
        // pages.
        mImpressionModule.search(page, getSearchKey(), getPageModuleListener());
    }
}
