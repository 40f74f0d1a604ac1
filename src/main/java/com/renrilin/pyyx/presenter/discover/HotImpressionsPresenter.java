/*
 * Pages through hot impression tags from the discover module. The base page presenter supplies the
 * page number and the listener. Each successful page arrives in bindData, which passes on the tag
 * list and whether it is the first page, so the view can tell a fresh load from a further page.
 */
package com.renrilin.pyyx.presenter.discover;

import com.renrilin.pyyx.api.model.ImpressionTag;
import com.renrilin.pyyx.api.model.PageData;
import com.renrilin.pyyx.module.discover.IDiscoverModule;
import com.renrilin.pyyx.presenter.PagePresenter;

public class HotImpressionsPresenter extends PagePresenter<PageData<ImpressionTag>> {
    private final IHotImpressionsView mHotImpressionsView;
    private final IDiscoverModule mDiscoverModule;

    public HotImpressionsPresenter(IDiscoverModule discoverModule, IHotImpressionsView hotImpressionsView) {
        super(discoverModule, hotImpressionsView);
        mHotImpressionsView = hotImpressionsView;
        mDiscoverModule = discoverModule;
    }

    @Override
    public void loadData(int page) {
        mDiscoverModule.LoadHotImpressionList(page, getPageModuleListener());
    }

    @Override
    public void bindData(PageData<ImpressionTag> tagPageData) {
        mHotImpressionsView.bindHotImpressionList(tagPageData.getDataList(), tagPageData.isFirstPage());
    }
}
