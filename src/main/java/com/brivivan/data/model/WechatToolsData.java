/*
 * Gson-mapped list of WechatToolsGroup entries with a bind flag, plus a lookup that finds a tool
 * by id across all groups.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class WechatToolsData extends ListData<WechatToolsGroup> {

    @SerializedName("wechat_bind")
    private boolean mWechatBind;

    public boolean isWechatBind() {
        return mWechatBind;
    }

    /**
     * Walks the groups in order and the tools within each group in order, returning the first tool
     * with a matching id, or null when none matches.
     */
    public WechatTool findWechatTool(long toolId) {
        for (WechatToolsGroup wechatToolsGroup : getDataList()) {
            for (WechatTool wechatTool : wechatToolsGroup.getDataList()) {
                if (toolId == wechatTool.getId()) {
                    return wechatTool;
                }
            }
        }

        return null;
    }

}
