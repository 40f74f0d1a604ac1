/*
 * Gson-mapped location made of four levels (country, province, city and district) plus an area
 * name. Each level defaults to an empty LocationCellData and the area to an empty string, so a
 * missing key in the JSON reads as an empty value. The setters replace a level as a whole.
 */
package com.brivivan.data.model;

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

    /**
     * Area name as a plain string, separate from the four structured levels.
     */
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

    public void setCountry(LocationCellData mCountry) {
        this.mCountry = mCountry;
    }

    public void setProvince(LocationCellData mProvince) {
        this.mProvince = mProvince;
    }

    public void setCity(LocationCellData mCity) {
        this.mCity = mCity;
    }

    public void setDistrict(LocationCellData mDistrict) {
        this.mDistrict = mDistrict;
    }

    public String getAreaName() {
        return mAreaName;
    }

    public void setAreaName(String mAreaName) {
        this.mAreaName = mAreaName;
    }
}
