/*
 * Loads pages of hot impression tags from the discover module using a cache-aware listener. A
 * cached page, whenever the module delivers one, goes straight to the view's bindCache. The
 * network result or failure is passed to the inherited loadSuccess or loadFailure.
 */
package com.renrilin.pyyx.presenter.hot_impressions;

import com.brivivan.data.model.ImpressionTag;
import com.brivivan.data.model.PageData;
import com.brivivan.module.ModuleCacheListener;
import com.brivivan.module.discover.IDiscoverModule;
import com.renrilin.pyyx.presenter.PagePresenter;

public class HotImpressionsPresenter extends PagePresenter<PageData<ImpressionTag>> {
    private IDiscoverModule mDiscoverModule;
    private IHotImpressionsView mHotImpressionsView;

    public HotImpressionsPresenter(IDiscoverModule discoverModule, IHotImpressionsView hotImpressionsView) {
        super(discoverModule, hotImpressionsView);
        this.mDiscoverModule = discoverModule;
        this.mHotImpressionsView = hotImpressionsView;
    }


    /**
     * A custom ModuleCacheListener is used here instead of getPageModuleListener so that a cached
     * copy can reach the view. Success and failure are still forwarded to the same inherited
     * paging handlers.
     */
    @Override
    public void loadData(int page) {
        mDiscoverModule.getHotImpressionList(page, new ModuleCacheListener<PageData<ImpressionTag>>() {
            @Override
            public void onCacheSuccess(PageData<ImpressionTag> data) {
                mHotImpressionsView.bindCache(data);
            }

            @Override
            public void onSuccess(PageData<ImpressionTag> data) {
                loadSuccess(data);
            }

            @Override
            public void onFailure(int code, String message) {
                loadFailure(code, message);
            }
        });
    }

    @Override
    public void bindData(PageData<ImpressionTag> pageData) {
        mHotImpressionsView.bindHotImpressions(pageData);
    }
}
