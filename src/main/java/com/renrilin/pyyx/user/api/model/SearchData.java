/*
 * Extends the paged result in PageData with fields that only search responses carry: the total hit
 * count, hot search terms, related also terms, a title, an icon and the echoed search key, all
 * filled by Gson from their JSON keys.
 */
package com.renrilin.pyyx.user.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchData<T> extends PageData<T> {
    @SerializedName("total")
    private long mCount;
    @SerializedName("hot_search")
    private List<String> mHotSearch;
    @SerializedName("also")
    private List<String> mAlso;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("icon")
    private String mIcon;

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

    /**
     * Mapped from key; declared below the getters, but Gson binds it the same way, since field
     * order does not matter.
     */
    @SerializedName("key")
    private String mSearchKey;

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
