/*
 * Gson model of a tag search reply: the searched tag name, an integer has-tag flag and a list of
 * Item entries. Each Item carries an id, a name and an impression count read from imp_num. Items
 * also have setters, so entries can be built or changed in code as well as parsed.
 */
package com.brivivan.data.model.tag.search;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TagSearchResult {

    public static class Item {
        @SerializedName("id")
        private long mId;

        @SerializedName("name")
        private String mName;

        @SerializedName("imp_num")
        private long mImpressionCount;

        public void setId(long id) {
            mId = id;
        }

        public void setName(String name) {
            mName = name;
        }

        public void setImpressionCount(long impressionCount) {
            mImpressionCount = impressionCount;
        }

        public long getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }

        public long getImpressionCount() {
            return mImpressionCount;
        }
    }

    @SerializedName("tag_name")
    private String mTagName;

    /**
     * Kept as the raw int from has_tag; getHasTag does not turn it into a boolean.
     */
    @SerializedName("has_tag")
    private int mHasTag;

    /**
     * Starts as an empty ArrayList; a Gson read that finds "list" replaces the whole list rather
     * than adding to it.
     */
    @SerializedName("list")
    private List<Item> mList = new ArrayList<>();

    public String getTagName() {
        return mTagName;
    }

    public int getHasTag() {
        return mHasTag;
    }

    public List<Item> getList() {
        return mList;
    }
}
