/*
 * Gson model of one key and Integer value pair; each field is null when its JSON key is missing.
 */
package com.renrilin.pyyx.setting.model;

import com.google.gson.annotations.SerializedName;

public class NotificationData {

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
