/*
 * Two parameterless GET factories for region data. One returns area data together with location
 * data, the other returns only a location.
 */
package com.brivivan.data.api;

import com.brivivan.data.model.AreaAndLocationData;
import com.brivivan.data.model.LocationData;
import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.GetRequest;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.type.ResultType;

public class AreaApi {
    public static ApiRequest<DataResult<AreaAndLocationData>> getAreaData() {
        // No parameters are added. The endpoint alone decides what comes back.
        return new GetRequest<DataResult<AreaAndLocationData>>("/v1/region/area", new ResultType<DataResult<AreaAndLocationData>>() {});
    }

    public static ApiRequest<DataResult<LocationData>> getLocationData() {
        return new GetRequest<DataResult<LocationData>>("/v1/region/dynamiclocation", new ResultType<DataResult<LocationData>>() {});
    }
}
