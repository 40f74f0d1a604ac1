package com.renrilin.pyyx.api.model;

/**
 * Search category sent as the lowercase string "book" or "movie".
 */
public enum DoubanSearchType {

    BOOK("book"),
    MOVIE("movie");

    private String mType;

    DoubanSearchType(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }
}
