/*
 * Extends the paged result model with search metadata read by Gson: a title, an icon, hot-search
 * and related string lists, a total count and the search key. Every field has a plain getter and
 * setter, so callers can also build or adjust an instance by hand.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchData<T> extends PageData<T> {

    @SerializedName("title")
    private String mTitle;
    @SerializedName("hot_search")
    private List<String> mHotSearch;
    @SerializedName("also")
    private List<String> mAlso;
    @SerializedName("icon")
    private String mIcon;
    /**
     * The JSON key total fills mCount, which is reached through getCount and setCount; it reads 0
     * when the key is absent.
     */
    @SerializedName("total")
    private long mCount;
    /**
     * Read from the JSON key named key; it stays null when that key is absent.
     */
    @SerializedName("key")
    private String mSearchKey;

    public List<String> getHotSearch() {
        return mHotSearch;
    }

    public List<String> getAlso() {
        return mAlso;
    }

    public void setAlso(List<String> also) {
        mAlso = also;
    }

    public long getCount() {
        return mCount;
    }

    public void setCount(long count) {
        mCount = count;
    }

    public String getSearchKey() {
        return mSearchKey;
    }

    public void setSearchKey(String searchKey) {
        mSearchKey = searchKey;
    }

    public void setHotSearch(List<String> hotSearch) {
        mHotSearch = hotSearch;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }
}
