/*
 * Gson-mapped named group whose list elements are WechatTool entries, searched by
 * WechatToolsData.findWechatTool.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class WechatToolsGroup extends ListData<WechatTool> {
    @SerializedName("name")
    private String mName;

    public String getName() {
        return mName;
    }

}
