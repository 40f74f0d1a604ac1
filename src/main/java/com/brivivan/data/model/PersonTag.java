/*
 * Gson-mapped pairing of a person id with that person's ImpressionTag list; the list is null when
 * the list key is absent.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PersonTag {

    @SerializedName("person_id")
    private long mPersonId;

    @SerializedName("list")
    private List<ImpressionTag> mList;

    public long getPersonId() {
        return mPersonId;
    }

    public List<ImpressionTag> getList() {
        return mList;
    }


}
