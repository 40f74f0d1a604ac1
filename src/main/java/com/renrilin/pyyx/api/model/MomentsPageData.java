/*
 * Adds the wechat_bind flag to an impression page; hasBindWechat is false when the key is absent.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

public class MomentsPageData extends ImpressionPageData {

    @SerializedName("wechat_bind")
    private boolean mWechatBind;

    public boolean hasBindWechat() {
        return mWechatBind;
    }
}
