/*
 * Paged view that receives each page of search results as a SearchData of its item type.
 */
package com.renrilin.pyyx.presenter.search;

import com.renrilin.pyyx.user.api.model.SearchData;
import com.renrilin.pyyx.user.presenter.base.IPageView;

public interface ISearchView<T> extends IPageView{
    void bindSearchData(SearchData<T> data);
}
