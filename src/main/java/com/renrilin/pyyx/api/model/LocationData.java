/*
 * Gson model of a location split into country, province, city and district cells plus an area
 * name. Each cell starts as an empty LocationCellData and the area as "", so these defaults remain
 * when the JSON lacks a key. The getters return the fields directly with no null guard, so a null
 * passed to a setter reaches callers unchanged.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.user.api.model.LocationCellData;

import java.io.Serializable;

public class LocationData implements Serializable {
    @SerializedName("country")
    private LocationCellData mCountry = new LocationCellData();
    @SerializedName("province")
    private LocationCellData mProvince = new LocationCellData();
    @SerializedName("city")
    private LocationCellData mCity = new LocationCellData();
    @SerializedName("district")
    private LocationCellData mDistrict = new LocationCellData();
    @SerializedName("area")
    private String mAreaName = "";

    public LocationCellData getCountry() {
        return mCountry;
    }

    public LocationCellData getProvince() {
        return mProvince;
    }

    public LocationCellData getCity() {
        return mCity;
    }

    public LocationCellData getDistrict() {
        return mDistrict;
    }

    public void setCountry(LocationCellData country) {
        mCountry = country;
    }

    public void setProvince(LocationCellData province) {
        mProvince = province;
    }

    public void setCity(LocationCellData city) {
        mCity = city;
    }

    public void setDistrict(LocationCellData district) {
        mDistrict = district;
    }

    public String getAreaName() {
        return mAreaName;
    }

    public void setAreaName(String areaName) {
        mAreaName = areaName;
    }
}
