/*
 * Sort keys for a liker list, each carrying its wire string; UNKNOWN holds null, so getValue can
 * return null.
 */
package com.brivivan.data.model;

public enum PraisePersonListSortType {
    SORT_BY_PRAISE_NUM("like_num"),
    SORT_BY_PRAISE_TIME("like_time"),
    UNKNOWN(null);

    private String mValue;
    PraisePersonListSortType(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
