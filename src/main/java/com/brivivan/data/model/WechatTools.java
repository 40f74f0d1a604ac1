/*
 * Gson-mapped groups of tool entries: a hot list and a more list, each with a description, plus a
 * title and a separate wechat_tools list.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信工具触点
 */
public class WechatTools {
    /**
     * Every list starts empty, so loops over them do not fail when the JSON omits the key.
     */
    @SerializedName("hot_tools")
    private List<WechatTool> mHotTools = new ArrayList<>();
    @SerializedName("more_tools")
    private List<WechatTool> mMoreTools = new ArrayList<>();
    @SerializedName("hot_tools_desc")
    private String mHotDesc = "";
    @SerializedName("more_tools_desc")
    private String mMoreDesc = "";

    public List<WechatTool> getHotTools() {
        return mHotTools;
    }

    public List<WechatTool> getMoreTools() {
        return mMoreTools;
    }

    public String getHotDesc() {
        return mHotDesc;
    }

    public String getMoreDesc() {
        return mMoreDesc;
    }

    /**
     * Searches the hot list first, then the more list, returning the first tool whose id matches,
     * so an id present in both resolves to the hot entry. Returns null when neither list matches;
     * the wechat_tools list is not searched.
     */
    public WechatTool getWechatTool(long toolId) {
        for (WechatTool tool : mHotTools) {
            if (toolId == tool.getId()) {
                return tool;
            }
        }

        for (WechatTool tool : mMoreTools) {
            if (toolId == tool.getId()) {
                return tool;
            }
        }

        return null;
    }

    @SerializedName("title")
    private String mTitle = "";
    @SerializedName("wechat_tools")
    private List<WechatTool> mWechatTools = new ArrayList<>();

    public String getTitle() {
        return mTitle;
    }

    public List<WechatTool> getWechatTools() {
        return mWechatTools;
    }
}
