/*
 * Requests location data from the area module and passes the result to the view. On failure the
 * module's message is shown as a toast and the error code is ignored. Each call makes one request,
 * with no progress bar and no check for a request already running.
 */
package com.renrilin.pyyx.user.presenter.area;

import com.renrilin.pyyx.user.api.model.LocationData;
import com.renrilin.pyyx.user.module.area.IAreaModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

public class LocationPresenter extends BasePresenter {

    private IAreaModule mIAreaModule;

    private IGetLocationView mIGetLocationView;

    public LocationPresenter(IAreaModule iAreaModule, IGetLocationView iGetLocationView) {
        super(iAreaModule);
        this.mIAreaModule = iAreaModule;
        this.mIGetLocationView = iGetLocationView;
    }

    /**
     * The result reaches the view only through the module's callback, never as a return value.
     */
    public void getLocation() {
        mIAreaModule.getLocation(new ModuleListener<LocationData>() {
            @Override
            public void onSuccess(LocationData data) {
                mIGetLocationView.bindLocationData(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                mIGetLocationView.showToast(errorMessage);
            }
        });
    }

}
