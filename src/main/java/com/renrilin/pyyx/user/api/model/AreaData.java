/*
 * Gson-mapped node of an area tree. Each AreaData carries its id, parent id and level as strings,
 * plus its child areas in the nested data list, so getAreaDataList can walk the tree recursively.
 */
package com.renrilin.pyyx.user.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AreaData implements Serializable {

    @SerializedName(value = "id")
    private String mId;

    @SerializedName(value = "parent_id")
    private String mParentId;

    /**
     * The JSON description key supplies the name that getName returns.
     */
    @SerializedName(value = "description")
    private String mName;

    @SerializedName(value = "area_level")
    private String mAreaLevel;

    /**
     * Child nodes; null when the data key is absent.
     */
    @SerializedName(value = "data")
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
