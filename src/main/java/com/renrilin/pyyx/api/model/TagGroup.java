/*
 * Gson-mapped group of HotTags under a title; the list stays null, not empty, when the "tags" key
 * is absent.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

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
