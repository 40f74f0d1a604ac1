/*
 * Gson model of one key and Integer value pair; the value stays null rather than 0 when its key is
 * absent.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class SettingResult {
    @SerializedName("key")
    private String mKey;
    @SerializedName("value")
    private Integer mValue;

    public String getKey() {
        return mKey;
    }

    public Integer getValue() {
        return mValue;
    }
}
