package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * this class is a model of tags
 */
public class HotTag {

    /**
     * The raw int from "has", 0 when the key is absent.
     */
    @SerializedName("has")
    private int mHas;

    @SerializedName("name")
    private String mName;

    public int getHas() {
        return mHas;
    }

    public String getName() {
        return mName;
    }

}
