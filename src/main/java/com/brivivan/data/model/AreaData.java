/*
 * Gson model of a region node. Ids, the parent id and the level arrive as strings, the display
 * name is read from the "description" key, and child regions nest recursively under "data".
 */
package com.brivivan.data.model;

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
     * Package-private, unlike the other fields. It is null when the node has no "data" key.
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
