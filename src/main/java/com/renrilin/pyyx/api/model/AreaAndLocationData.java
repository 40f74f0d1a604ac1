/*
 * Pairs the location record from dynamic_location with the top-level area list from area_list.
 * Gson fills both, and either stays null when its key is absent.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AreaAndLocationData implements Serializable {
    @SerializedName("dynamic_location")
    private LocationData mLocationData;
    @SerializedName("area_list")
    private List<AreaData> mAreaDataList;

    public LocationData getLocationData() {
        return mLocationData;
    }

    public List<AreaData> getAreaDataList() {
        return mAreaDataList;
    }
}
