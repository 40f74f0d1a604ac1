/*
 * Two search kinds, each with a lowercase string from getType.
 */
package com.brivivan.data.model;

public enum  DoubanSearchType {
    BOOK("book"),MOVIE("movie");

    private String mType;

    private DoubanSearchType(String type){
        mType = type;
    }

    public String getType(){
        return mType;
    }
}
