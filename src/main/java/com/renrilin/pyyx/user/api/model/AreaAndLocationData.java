/*
 * Gson-mapped, Serializable pair of a LocationData and the top-level AreaData list, read from the
 * dynamic_location and area_list keys. Either getter returns null when its key is absent.
 */
package com.renrilin.pyyx.user.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AreaAndLocationData implements Serializable {

    @SerializedName(value = "dynamic_location")
    private LocationData mLocationData;

    @SerializedName(value = "area_list")
    private List<AreaData> mAreaDataList;

    public LocationData getLocationData() {
        return mLocationData;
    }

    public List<AreaData> getAreaDataList() {
        return mAreaDataList;
    }

}
