/*
 * Paged presenter whose module callback also accepts cached data. Fresh results and failures
 * follow the normal paging paths of the parent class. Subclasses hand getPageModuleListener to the
 * module so that both cached and fresh results arrive here.
 */
package com.renrilin.pyyx.user.presenter.base;

import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.module.base.IModule;
import com.renrilin.pyyx.user.module.base.ModuleCacheListener;

public abstract class PageCachePresenter<T extends PageData> extends PagePresenter<T> {

    private ModuleCacheListener<T> mModuleCacheListener = new ModuleCacheListener<T>() {
        @Override
        public void onCacheSuccess(T bean) {
            // A cached result goes only to the subclass, leaving the page number, the loading flag
            // and the has-next state unchanged.
            bindCacheData(bean);
        }

        @Override
        public void onSuccess(T bean) {
            loadSuccess(bean);
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            loadFailure(errorCode, errorMessage);
        }
    };

    public PageCachePresenter(IModule iModule, IPageView iPageView) {
        super(iModule, iPageView);
    }

    public abstract void bindCacheData(T bean);

    @Override
    public ModuleCacheListener<T> getPageModuleListener() {
        return mModuleCacheListener;
    }
}
