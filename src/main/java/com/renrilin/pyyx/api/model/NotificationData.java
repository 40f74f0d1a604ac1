/*
 * Key–value pair from JSON. The value is a boxed Integer, so it is null when the key is absent.
 */
package com.renrilin.pyyx.api.model;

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
