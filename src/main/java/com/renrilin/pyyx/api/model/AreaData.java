/*
 * One node of an area hierarchy read by Gson. Its display name comes from the description key, and
 * its children come from data, each child being an AreaData of the same shape.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AreaData implements Serializable {
    @SerializedName("id")
    private String mId;
    @SerializedName("parent_id")
    private String mParentId;
    @SerializedName("description")
    private String mName;
    @SerializedName("area_level")
    private String mAreaLevel;
    /**
     * Null when the JSON has no data key.
     */
    @SerializedName("data")
    List<AreaData> mAreaDataList;

    public String getId() {
        return mId;
    }

    public String getParentId() {
        return mParentId;
    }

    public String getName() {
        return mName;
    }

    public String getAreaLevel() {
        return mAreaLevel;
    }

    public List<AreaData> getAreaDataList() {
        return mAreaDataList;
    }
}
