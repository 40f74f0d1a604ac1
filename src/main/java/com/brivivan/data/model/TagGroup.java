/*
 * Gson-mapped titled group of HotTag items, used as an element of TagList; the tag list is null,
 * not empty, when tags is absent.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.api.model.HotTag;

import java.util.List;

public class TagGroup {
    @SerializedName("title")
    private String mTitle;

    @SerializedName("tags")
    private List<HotTag> mTags;

    public String getTitle() {
        return mTitle;
    }

    public List<HotTag> getTags() {
        return mTags;
    }

}
