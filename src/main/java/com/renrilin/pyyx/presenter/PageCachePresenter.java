/*
 * Adds a cache path to paging. The listener it hands out sends cached data to the abstract
 * bindCacheData, while fresh results and failures go through the inherited loadSuccess and
 * loadFailure. Because of this split, the page counters change only on network answers.
 */
package com.renrilin.pyyx.presenter;

import com.brivivan.data.model.PageData;
import com.renrilin.pyyx.user.module.base.IModule;
import com.renrilin.pyyx.user.presenter.base.IPageView;
import com.brivivan.module.ModuleCacheListener;

public abstract class PageCachePresenter<T extends PageData> extends PagePresenter<T> {

    private ModuleCacheListener<T> mModuleCacheListener = new ModuleCacheListener<T>(){

        @Override
        public void onCacheSuccess(T data) {
            bindCacheData(data);
        }

        @Override
        public void onSuccess(T data) {
            loadSuccess(data);
        }

        @Override
        public void onFailure(int code, String desc) {
            loadFailure(code, desc);
        }

    };

    public PageCachePresenter(IModule mIModule, IPageView mIPageView) {
        super(mIModule, mIPageView);
    }

    /**
     * Code that passes getPageModuleListener() to a module receives this cache-aware listener
     * instead of the base one.
     */
    @Override
    public ModuleCacheListener<T> getPageModuleListener() {
        return mModuleCacheListener;
    }

    public abstract void bindCacheData(T data);

}
