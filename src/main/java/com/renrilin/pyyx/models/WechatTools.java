/*
 * Holds a type, a title and a list of WechatTool entries, and getWechatTool looks up one entry by
 * id.
 */
package com.renrilin.pyyx.models;

import java.util.List;

public class WechatTools {
    private String type;
    private String title;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<WechatTool> getWechat_tools() {
        return wechat_tools;
    }

    public void setWechat_tools(List<WechatTool> wechat_tools) {
        this.wechat_tools = wechat_tools;
    }

    /**
     * Package-private unlike the other fields, so classes in this package can read it directly as
     * well as through the accessors.
     */
    List<WechatTool> wechat_tools;

    /**
     * Scans the list in order and returns the first tool whose id matches. Returns null when the
     * list is null or nothing matches; with duplicate ids, the earlier entry wins.
     */
    public WechatTool getWechatTool(long tooid) {
        WechatTool wechatTool = null;
        if (wechat_tools != null) {
            for (WechatTool tool : wechat_tools) {
                if (tooid == tool.getId()) {
                    wechatTool = tool;
                    break;
                }
            }
        }
        return wechatTool;
    }
}
