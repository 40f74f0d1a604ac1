/*
 * A list of tool groups plus a wechat_bind flag, with a lookup that finds a tool by id across all
 * groups.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

public class WechatToolsData extends ListData<WechatToolsGroup> {
    @SerializedName("wechat_bind")
    private boolean mWechatBind;

    public boolean isWechatBind() {
        return mWechatBind;
    }

    /**
     * Walks the groups in order and each group's tools in order, returning the first tool whose id
     * equals the argument, or null if none match.
     */
    public WechatTool findWechatTool(long id) {
        for (WechatToolsGroup group : getDataList()) {
            for (WechatTool wechatTool : group.getDataList()) {
                if (id == wechatTool.getId()) {
                    return wechatTool;
                }
            }
        }
        return null;
    }
}
