/*
 * Gson model for a tag search reply. It holds the searched term, an int flag saying whether that
 * exact tag exists, and the matching tags, each an Item with id, name and impression count.
 */
package com.renrilin.pyyx.api.model.tag.search;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Class description 标签搜索
 */

public class TagSearchResult {

    @SerializedName("tag_name")
    private String mTagName;// 搜索词
    @SerializedName("has_tag")
    private int mHasTag;    // 搜索标签是否存在，0：不存在，1：存在
    @SerializedName("list")
    private List<Item> mList = new ArrayList<>();// 标签数组，

    public String getTagName() {
        return mTagName;
    }

    public int getHasTag() {
        return mHasTag;
    }

    public List<Item> getList() {
        return mList;
    }

    /**
     * One matching tag; the setters let an Item be filled outside Gson deserialization, with the
     * same fields Gson fills from id, name and imp_num.
     */
    public static class Item {

        @SerializedName("id")
        private long mId;

        @SerializedName("name")
        private String mName;

        @SerializedName("imp_num")
        private long mImpressionCount;// 印象数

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
}
