/*
 * Paged view that receives search results whose items are Impression objects.
 */
package com.renrilin.pyyx.presenter.impression;

import com.brivivan.data.model.Impression;
import com.brivivan.data.model.SearchData;
import com.renrilin.pyyx.presenter.IPageView;

public interface IImpressionSearchView extends IPageView{
    void bindSearchData(SearchData<Impression> data);
}
