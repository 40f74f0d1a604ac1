/*
 * View side of HotImpressionsPresenter; the flag marks whether the tags came from the first page.
 */
package com.renrilin.pyyx.presenter.discover;

import com.renrilin.pyyx.api.model.ImpressionTag;
import com.renrilin.pyyx.presenter.IPageView;

import java.util.List;

public interface IHotImpressionsView extends IPageView {
    void bindHotImpressionList(List<ImpressionTag> tags, boolean isLoadFirstData);
}
