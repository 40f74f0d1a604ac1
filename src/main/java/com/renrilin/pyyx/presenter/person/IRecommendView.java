/*
 * View for the recommended-people list, with separate hooks for network errors and for any failed
 * load.
 */
package com.renrilin.pyyx.presenter.person;

import com.brivivan.data.model.RecommendPageData;
import com.renrilin.pyyx.presenter.IPageView;

public interface IRecommendView extends IPageView {
    void showNetworkErrorView();

    void bindPersonList(RecommendPageData data);

    void onLoadFailed();
}
