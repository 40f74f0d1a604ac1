/*
 * Extends ImpressionPageData with one wechat_bind flag, read through hasBindWechat, which is false
 * when the key is absent.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class MomentsPageData extends ImpressionPageData {

    @SerializedName("wechat_bind")
    private boolean mWechatBind;

    public boolean hasBindWechat() {
        return mWechatBind;
    }
}
