/*
 * View contract that receives loaded area and location data and shows error messages as toasts.
 */
package com.renrilin.pyyx.user.presenter.area;

import com.renrilin.pyyx.user.api.model.AreaAndLocationData;
import com.renrilin.pyyx.user.presenter.base.IToastView;

public interface IAreaListView extends IToastView {

    void bindAreaData(AreaAndLocationData data);

}
