/*
 * View contract that receives the result of a location lookup and shows errors as toasts.
 */
package com.renrilin.pyyx.user.presenter.area;

import com.renrilin.pyyx.user.api.model.LocationData;
import com.renrilin.pyyx.user.presenter.base.IToastView;

public interface IGetLocationView extends IToastView {
    void bindLocationData(LocationData data);
}
