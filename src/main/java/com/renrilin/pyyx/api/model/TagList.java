/*
 * Gson-mapped tag groups for one person id; the list is null when absent and the id defaults to 0.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TagList {

    @SerializedName("person_id")
    private long mPersonId;

    @SerializedName("list")
    private List<TagGroup> mList;


    public long getPersonId() {
        return mPersonId;
    }

    public List<TagGroup> getList() {
        return mList;
    }
}
