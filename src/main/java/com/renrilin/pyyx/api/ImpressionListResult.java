/*
 * Gson model of one page of impressions. Each field is filled from the JSON key named in its
 * SerializedName annotation, covering the tag, the person, the page number, whether more pages
 * follow and the impression list itself.
 */
package com.renrilin.pyyx.api;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.models.PyImpression;
import com.renrilin.pyyx.models.PyPerson;
import com.renrilin.pyyx.models.PyTag;

import java.util.List;

public class ImpressionListResult {
    @SerializedName("tag")
    private PyTag mTag;
    @SerializedName("person")
    private PyPerson mPerson;
    @SerializedName("page")
    private int mPage;
    /**
     * True when the server reports further pages after this one.
     */
    @SerializedName("has_more")
    private boolean mHasMore;
    /**
     * Filled from the JSON array "list"; stays null if the key is absent.
     */
    @SerializedName("list")
    private List<PyImpression> mImpressions;

    public PyTag getTag() {
        return mTag;
    }

    public void setTag(PyTag tag) {
        this.mTag = tag;
    }

    public PyPerson getPerson() {
        return mPerson;
    }

    public void setPerson(PyPerson person) {
        this.mPerson = person;
    }

    public int getPage() {
        return mPage;
    }

    public void setPage(int page) {
        this.mPage = page;
    }

    public boolean isHasMore() {
        return mHasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.mHasMore = hasMore;
    }

    public List<PyImpression> getImpressions() {
        return mImpressions;
    }

    public void setImpressions(List<PyImpression> impressions) {
        this.mImpressions = impressions;
    }
}
