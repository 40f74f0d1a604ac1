/*
 * View with two bind targets, as routed by the presenter: hot-search results when no key is given,
 * and results of a keyed search.
 */
package com.renrilin.pyyx.presenter.tag;

import com.brivivan.data.model.ImpressionTag;
import com.brivivan.data.model.SearchData;
import com.renrilin.pyyx.presenter.IPageView;

public interface ITagGlobalSearchView extends IPageView{
    void bindHotSearchData(SearchData<ImpressionTag> data);

    void bindSearchData(SearchData<ImpressionTag> data);
}
