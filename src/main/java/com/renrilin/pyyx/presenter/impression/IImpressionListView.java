/*
 * Paged list view whose bind callback is typed to a specific impression page subtype T.
 */
package com.renrilin.pyyx.presenter.impression;

import com.renrilin.pyyx.api.model.ImpressionPageData;
import com.renrilin.pyyx.user.presenter.base.IPageView;

public interface IImpressionListView<T extends ImpressionPageData> extends IPageView {

    void bindImpressionList(T data);
}
