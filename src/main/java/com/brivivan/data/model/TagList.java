/*
 * Gson-mapped list of TagGroup entries for one person id; getList returns null when the list key
 * is absent.
 */
package com.brivivan.data.model;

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
