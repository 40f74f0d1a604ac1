/*
 * Gson model of version data: the string is null when absent, while the int stays 0 when its key
 * is missing.
 */
package com.renrilin.pyyx.setting.model;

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
