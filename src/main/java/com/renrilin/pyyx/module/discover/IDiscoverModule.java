/*
 * Declares the discover operations: a paged hot impression tag list, and WeChat tools data whose
 * listener can receive both cached and fresh results.
 */
package com.renrilin.pyyx.module.discover;

import com.renrilin.pyyx.api.model.ImpressionTag;
import com.renrilin.pyyx.api.model.PageData;
import com.renrilin.pyyx.api.model.WechatToolsData;
import com.renrilin.pyyx.module.IModule;
import com.renrilin.pyyx.module.ModuleCacheListener;
import com.renrilin.pyyx.module.ModuleListener;

public interface IDiscoverModule extends IModule {
    void LoadHotImpressionList(int page, ModuleListener<PageData<ImpressionTag>> listener);

    void getWechatTools(ModuleCacheListener<WechatToolsData> listener);
}
