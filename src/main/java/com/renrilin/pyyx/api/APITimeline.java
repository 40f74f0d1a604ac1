/*
 * Holds one page of a paged list, with the page number the server sent and whether later pages
 * exist, and no code or message of its own.
 */
package com.renrilin.pyyx.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a legacy list: {"page":n,"has_more":bool,"list":[...]}.
 */
public class APITimeline<T> {
    @SerializedName("page")
    private int page;
    @SerializedName("has_more")
    private boolean has_more;
    @SerializedName("list")
    private List<T> list;

    public int getPage() {
        return page;
    }

    public boolean isHas_more() {
        return has_more;
    }

    public List<T> getList() {
        return list;
    }
}
