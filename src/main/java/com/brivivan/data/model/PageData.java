/*
 * Adds paging state to ListData: a has-more flag and a current page number, both read from JSON
 * and also settable in code.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * base model for all page data
 */
public class PageData<T> extends ListData<T> {
    @SerializedName("has_more")
    private boolean hasNext;

    @SerializedName("page")
    private int mCurrentPage;

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public boolean hasNext() {
        return hasNext;
    }

    /**
     * Page 0 and page 1 both count as the first page, so a response without a page key also reads
     * as first.
     */
    public boolean isFirstPage() {
        return mCurrentPage == 1 || mCurrentPage == 0;
    }

    public void setCurrentPage(int mCurrentPage) {
        this.mCurrentPage = mCurrentPage;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
