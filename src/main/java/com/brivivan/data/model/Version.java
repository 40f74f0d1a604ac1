/*
 * Gson-mapped pair of values read from the android and android_num keys; the string is null and
 * the number 0 when their keys are absent.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Version implements Serializable {
    @SerializedName("android")
    private String mAndroid;

    @SerializedName(value = "android_num")
    private int mAndroidNum;

    public String getAndroid() {
        return mAndroid;
    }

    public int getAndroidNum() {
        return mAndroidNum;
    }

}
