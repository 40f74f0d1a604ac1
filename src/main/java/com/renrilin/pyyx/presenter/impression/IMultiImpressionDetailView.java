/*
 * Refresh-capable view that receives a page of impression ids.
 */
package com.renrilin.pyyx.presenter.impression;

import com.renrilin.pyyx.api.model.ImpressionIdPage;
import com.renrilin.pyyx.user.presenter.base.IRefreshView;

public interface IMultiImpressionDetailView extends IRefreshView {

    void bindImpressionIdPage(ImpressionIdPage data);
}
