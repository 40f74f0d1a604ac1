/*
 * Adds a page number and a has-more flag to ListData for paged list responses.
 */
package com.renrilin.pyyx.user.api.model;

import com.brivivan.data.model.ListData;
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

    /**
     * Treats both 0 and 1 as the first page, so numbering from either base works; page 2 returns
     * false.
     */
    public boolean isFirstPage(){
        return mCurrentPage == 1 || mCurrentPage == 0;
    }

    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
