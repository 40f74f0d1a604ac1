/*
 * Drives the discover screen: it asks the discover module for the WeChat tools list and passes the
 * results to the view, and it reads stored banner ads for the top slot. Both tool loaders make the
 * same module call. They differ in how they treat the cached copy and in whether they pick out one
 * tool after a fresh load.
 */
package com.renrilin.pyyx.presenter.discover;

import com.renrilin.pyyx.api.model.Banner;
import com.renrilin.pyyx.api.model.BannerPosition;
import com.renrilin.pyyx.api.model.WechatTool;
import com.renrilin.pyyx.api.model.WechatToolsData;
import com.renrilin.pyyx.helper.BannerDataSaveHelper;
import com.renrilin.pyyx.module.ModuleCacheListener;
import com.renrilin.pyyx.module.discover.IDiscoverModule;
import com.renrilin.pyyx.presenter.BasePresenter;
import com.renrilin.util.CollectionUtils;

import java.util.List;

public class DiscoverPresenter extends BasePresenter {

    private IDiscoverView mDiscoverView;

    private IDiscoverModule mDiscoverModule;

    public DiscoverPresenter(IDiscoverModule discoverModule, IDiscoverView discoverView) {
        super(discoverModule);
        mDiscoverModule = discoverModule;
        mDiscoverView = discoverView;
    }

    public void loadWechatTools() {
        // The listener may get a cached copy first and then the network result, and both are
        // bound. Refreshing stops only once the network answers, so the indicator stays up while
        // cached data is showing.
        mDiscoverModule.getWechatTools(new ModuleCacheListener<WechatToolsData>() {
            @Override
            public void onCacheSuccess(WechatToolsData wechatToolsData) {
                mDiscoverView.bindWeChatTools(wechatToolsData);
            }

            @Override
            public void onSuccess(WechatToolsData wechatToolsData) {
                mDiscoverView.stopRefreshing();
                mDiscoverView.bindWeChatTools(wechatToolsData);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                mDiscoverView.stopRefreshing();
                mDiscoverView.showToast(message);
            }
        });
    }

    public void loadWechatToolWhenBindWeChat(final long wechatToolId) {
        // The cached copy is skipped here, so the view only ever sees server data from this call.
        mDiscoverModule.getWechatTools(new ModuleCacheListener<WechatToolsData>() {
            @Override
            public void onCacheSuccess(WechatToolsData wechatToolsData) {
                // Do nothing
            }

            @Override
            public void onSuccess(WechatToolsData wechatToolsData) {
                mDiscoverView.stopRefreshing();
                mDiscoverView.bindWeChatTools(wechatToolsData);
                // The view's success hook fires only when the fresh list still holds the requested
                // id; otherwise the list is rebound without that extra call.
                WechatTool weChatTool = wechatToolsData.findWechatTool(wechatToolId);
                if (null != weChatTool) {
                    mDiscoverView.onRefreshWechatToolSuccess(weChatTool);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                mDiscoverView.stopRefreshing();
                mDiscoverView.showToast(message);
            }
        });
    }

    /**
     * 加载广告
     */
    public void loadBannerAdvertisement() {
        List<Banner> advertisementList = BannerDataSaveHelper.getAdvertisementList(BannerPosition.DISCOVER_TOP);
        // When the stored list is empty the view is not called and keeps whatever banner it showed
        // before.
        if (CollectionUtils.isNotEmpty(advertisementList)) {
            mDiscoverView.bindBannerView(advertisementList);
        }
    }
}
