/*
 * A Serializable pair of a string id and a name. Gson maps the JSON keys id and name onto the
 * prefixed fields through @SerializedName, and the empty constructor leaves both null.
 */
package com.renrilin.pyyx.user.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One level of an address (country, province, city or district): the area id and its name.
 */
public class LocationCellData implements Serializable {
    @SerializedName("id")
    private String mId;
    @SerializedName("name")
    private String mName;

    public LocationCellData() {
    }

    public LocationCellData(String id, String name) {
        mId = id;
        mName = name;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
