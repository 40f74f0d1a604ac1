/*
 * Gson wrapper pairing a list of areas from "area_list" with a location object from
 * "dynamic_location".
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AreaAndLocationData implements Serializable {

    @SerializedName("area_list")
    private List<AreaData> mAreaDataList;

    @SerializedName("dynamic_location")
    private LocationData mLocationData;

    public LocationData getLocationData() {
        return mLocationData;
    }

    public List<AreaData> getAreaDataList() {
        return mAreaDataList;
    }
}
