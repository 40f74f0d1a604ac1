package com.brivivan.module.discover;

import com.brivivan.data.model.ImpressionTag;
import com.brivivan.data.model.PageData;
import com.brivivan.data.model.WechatToolsData;
import com.brivivan.module.IModule;
import com.brivivan.module.ModuleCacheListener;
import com.brivivan.module.ModuleListener;

public interface IDiscoverModule extends IModule {

    void LoadHotImpressionList(int page, ModuleListener<PageData<ImpressionTag>> listener);

    /**
     * This takes a ModuleCacheListener, so cached data may be reported as well as network data.
     */
    void getWechatTools(final ModuleCacheListener<WechatToolsData> listener);

    /**
     * The hot impression tags of one page; a cached page may be reported before the network one.
     */
    void getHotImpressionList(int page, ModuleCacheListener<PageData<ImpressionTag>> listener);
}
