/*
 * Fetches area data and location data through AreaApi and hands each result's payload to the
 * caller's ModuleListener. Both requests are started and tracked by the inherited
 * executeRequestTaskOnSync, so calling cancelAllExecuteTask on the same instance releases their
 * callbacks and cancels them.
 */
package com.renrilin.pyyx.user.module.area;

import com.renrilin.pyyx.user.api.AreaAndLocationDataResult;
import com.renrilin.pyyx.user.api.AreaApi;
import com.renrilin.pyyx.user.api.LocationDataResult;
import com.renrilin.pyyx.user.api.model.AreaAndLocationData;
import com.renrilin.pyyx.user.api.model.LocationData;
import com.renrilin.pyyx.user.module.base.Module;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.module.base.RequestListener;

public class AreaModule extends Module implements IAreaModule {

    @Override
    public void getAreaData(final ModuleListener<AreaAndLocationData> listener) {
        // On success only the getData() payload reaches the listener, not the
        // AreaAndLocationDataResult wrapper. Failures pass the error code and message through
        // unchanged.
        executeRequestTaskOnSync(AreaApi.getAreaData(), new RequestListener<AreaAndLocationDataResult>() {
            @Override
            public void onRequestSuccess(AreaAndLocationDataResult areaResultResponse) {
                listener.onSuccess(areaResultResponse.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void getLocation(final ModuleListener<LocationData> listener) {
        // Follows the same pattern as getAreaData, with a LocationDataResult response whose
        // getData() payload is forwarded.
        executeRequestTaskOnSync(AreaApi.getLocationData(), new RequestListener<LocationDataResult>() {
            @Override
            public void onRequestSuccess(LocationDataResult areaResultResponse) {
                listener.onSuccess(areaResultResponse.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }
}
