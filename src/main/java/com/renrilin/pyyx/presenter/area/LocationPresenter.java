/*
 * Fetches the current location through IAreaModule and passes the result to IGetLocationView. On
 * failure it shows the error message as a toast and does nothing else.
 */
package com.renrilin.pyyx.presenter.area;

import com.renrilin.pyyx.user.api.model.LocationData;
import com.renrilin.pyyx.module.ModuleListener;
import com.renrilin.pyyx.module.area.IAreaModule;
import com.renrilin.pyyx.presenter.BasePresenter;

public class LocationPresenter extends BasePresenter {

    private IAreaModule mIAreaModule;
    private IGetLocationView mIGetLocationView;

    public LocationPresenter(IAreaModule moduleSupport, IGetLocationView view) {
        super(moduleSupport);
        mIAreaModule = moduleSupport;
        mIGetLocationView = view;
    }

    /**
     * Each call starts a new asynchronous request, and the result arrives only through the
     * listener.
     */
    public void getLocation() {
        mIAreaModule.getLocation(new ModuleListener<LocationData>() {
            @Override
            public void onSuccess(LocationData locationData) {
                mIGetLocationView.bindLocationData(locationData);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                mIGetLocationView.showToast(errorMessage);
            }
        });
    }
}
