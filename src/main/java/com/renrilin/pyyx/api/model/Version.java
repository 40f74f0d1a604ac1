/*
 * Holds the Android version as both a text value and an integer value, read from JSON; the class
 * can be serialized.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Version implements Serializable {
    @SerializedName("android")
    private String mAndroid;
    @SerializedName("android_num")
    private int mAndroidNum;

    public String getAndroid() {
        return mAndroid;
    }

    public int getAndroidNum() {
        return mAndroidNum;
    }
}
