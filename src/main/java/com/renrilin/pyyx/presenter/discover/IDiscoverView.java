/*
 * Callbacks DiscoverPresenter uses to show the WeChat tools, the top banner, and a single tool
 * found again after a fresh load.
 */
package com.renrilin.pyyx.presenter.discover;

import com.renrilin.pyyx.api.model.Banner;
import com.renrilin.pyyx.api.model.WechatTool;
import com.renrilin.pyyx.api.model.WechatToolsData;
import com.renrilin.pyyx.presenter.IRefreshView;

import java.util.List;

public interface IDiscoverView extends IRefreshView {
    void bindWeChatTools(WechatToolsData wechatToolsData);

    void bindBannerView(List<Banner> bannerList);

    void onRefreshWechatToolSuccess(WechatTool weChatTool);
}
