/*
 * Paged view for hot impression tags, with separate binders for a cached page and a freshly loaded
 * page.
 */
package com.renrilin.pyyx.presenter.hot_impressions;

import com.brivivan.data.model.ImpressionTag;
import com.brivivan.data.model.PageData;
import com.renrilin.pyyx.presenter.IPageView;

public interface IHotImpressionsView extends IPageView {
    void bindHotImpressions(PageData<ImpressionTag> pageData);
    void bindCache(PageData<ImpressionTag> pageData);
}
