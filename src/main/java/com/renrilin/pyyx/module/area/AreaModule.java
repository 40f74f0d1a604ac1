/*
 * Fetches area and location data with two independent calls. Each call is built by a static
 * AreaApi factory and run by the inherited executeRequestTaskOnSync. Both unwrap getData() on
 * success and forward the code and message on failure. The class holds no fields, so the two calls
 * can be made in any order.
 */
package com.renrilin.pyyx.module.area;

import com.renrilin.pyyx.user.api.AreaAndLocationDataResult;
import com.renrilin.pyyx.user.api.AreaApi;
import com.renrilin.pyyx.user.api.LocationDataResult;

import com.renrilin.pyyx.user.api.model.AreaAndLocationData;
import com.renrilin.pyyx.user.api.model.LocationData;
import com.renrilin.pyyx.module.Module;
import com.renrilin.pyyx.module.ModuleListener;
import com.renrilin.pyyx.module.RequestListener;

public class AreaModule extends Module implements IAreaModule {

    @Override
    public void getAreaData(final ModuleListener<AreaAndLocationData> listener) {
        executeRequestTaskOnSync(AreaApi.getAreaData(), new RequestListener<AreaAndLocationDataResult>() {

            @Override
            public void onRequestSuccess(AreaAndLocationDataResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void getLocation(final ModuleListener<LocationData> listener) {
        // This is a separate request from getAreaData; on success only the LocationData payload
        // reaches the listener.
        executeRequestTaskOnSync(AreaApi.getLocationData(), new RequestListener<LocationDataResult>() {

            @Override
            public void onRequestSuccess(LocationDataResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        });
    }
}
