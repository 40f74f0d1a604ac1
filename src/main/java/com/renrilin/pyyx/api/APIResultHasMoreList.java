/*
 * Holds one legacy list response with the server's total count and whether more items follow;
 * unlike the envelopes, it carries no code or message.
 */
package com.renrilin.pyyx.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A legacy list with its total: {"count":n,"has_more":bool,"list":[...]}.
 */
public class APIResultHasMoreList<T> {
    @SerializedName("count")
    private int count;
    @SerializedName("has_more")
    private boolean has_more;
    @SerializedName("list")
    private List<T> list;

    public int getCount() {
        return count;
    }

    public boolean isHas_more() {
        return has_more;
    }

    public List<T> getList() {
        return list;
    }
}
