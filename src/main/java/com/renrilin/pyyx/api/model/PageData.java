/*
 * A page of list data that adds the page number and a has-more flag to ListData.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

public class PageData<T> extends ListData<T> {
    @SerializedName("page")
    private int mCurrentPage;
    @SerializedName("has_more")
    private boolean hasNext;

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public boolean hasNext() {
        return hasNext;
    }

    public boolean isFirstPage() {
        // Treats both 0 and 1 as the first page, so zero-based and one-based numbering both work;
        // page 2 is never first.
        return mCurrentPage == 1 || mCurrentPage == 0;
    }

    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
