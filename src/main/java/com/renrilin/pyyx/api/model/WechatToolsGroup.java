/*
 * A named group of WechatTool entries; the list handling comes from ListData.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

public class WechatToolsGroup extends ListData<WechatTool> {
    @SerializedName("name")
    private String mName;

    public String getName() {
        return mName;
    }
}
