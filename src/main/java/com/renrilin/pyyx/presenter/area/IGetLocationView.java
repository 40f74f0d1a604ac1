/*
 * Receives location data from LocationPresenter, and failures as toast messages.
 */
package com.renrilin.pyyx.presenter.area;

import com.renrilin.pyyx.user.api.model.LocationData;
import com.renrilin.pyyx.presenter.IToastView;

public interface IGetLocationView extends IToastView {

    void bindLocationData(LocationData data);
}
