/*
 * Search-page base presenter that keeps a search keyword for subclasses to read when they load a
 * page, and forwards each loaded SearchData page to the search view.
 */
package com.renrilin.pyyx.presenter.search;

import com.renrilin.pyyx.user.api.model.SearchData;
import com.renrilin.pyyx.user.module.base.IModule;
import com.renrilin.pyyx.user.presenter.base.PagePresenter;

public abstract class BaseSearchPresenter<T> extends PagePresenter<SearchData<T>> {
    private ISearchView mISearchView;

    /**
     * Null until setSearchKey is called; subclasses read it through getSearchKey on each page
     * load.
     */
    private String mSearchKey;

    public BaseSearchPresenter(IModule iModule, ISearchView searchView) {
        super(iModule, searchView);
        mISearchView = searchView;
    }

    public void setSearchKey(String searchKey) {
        this.mSearchKey = searchKey;
    }

    public String getSearchKey() {
        return mSearchKey;
    }

    @Override
    public void bindData(SearchData<T> data) {
        mISearchView.bindSearchData(data);
    }
}
