/*
 * Wraps a single url key, read through getCoverUrl, which is null when the key is absent.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class LiveCoverData {

    @SerializedName("url")
    private String mCoverUrl;

    public String getCoverUrl() {
        return mCoverUrl;
    }
}
