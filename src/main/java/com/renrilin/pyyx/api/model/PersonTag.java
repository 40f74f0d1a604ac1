/*
 * Holds the impression tags attached to one person, decoded from person_id and list; the list is
 * null when that key is absent.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.user.api.model.ImpressionTag;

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
