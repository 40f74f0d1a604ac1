/*
 * Receives area data loaded by AreaListPresenter, and errors through the inherited toast.
 */
package com.renrilin.pyyx.presenter.area;

import com.renrilin.pyyx.user.api.model.AreaAndLocationData;
import com.renrilin.pyyx.presenter.IToastView;

public interface IAreaListView extends IToastView {

    void bindAreaData(AreaAndLocationData data);
}
