/*
 * Gson model holding one image string from "imp_image".
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class ImpMatchExpandData {
    @SerializedName("imp_image")
    private String mImpImage;

    public String getImpImage() {
        return mImpImage;
    }
}
