/*
 * Describes one tool entry with id, name, url and icon, plus an optional WechatMoment share
 * payload, and converts that payload into PyShare objects. The warning and share-url getters
 * return an empty string when share is null, while toShare returns null in that case.
 * toShareCategory calls toShare twice, so the message and moment slots each get their own PyShare
 * built from the same data.
 */
package com.renrilin.pyyx.models;

import android.text.TextUtils;

public class WechatTool {
    public static final long ANONYMOUS_WECHAT_TOOL_ID = 5L;

    private long id;
    private String name;
    private String url;
    private String icon;
    private WechatMoment share;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public WechatMoment getShare() {
        return share;
    }

    public void setShare(WechatMoment share) {
        this.share = share;
    }

    public String getWarning() {
        return share == null ? "" : share.getWarning();
    }

    public String getShareUrl() {
        return share == null ? "" : share.getShare_url();
    }

    /**
     * Uses the share's icon when it is non-empty and otherwise its headimgurl. Title, url and
     * description are copied unchanged.
     */
    public PyShare toShare() {
        PyShare pyShare = null;
        if (share != null) {
            pyShare = new PyShare();
            pyShare.setIcon(TextUtils.isEmpty(share.getIcon()) ? share.getHeadimgurl() : share.getIcon());
            pyShare.setTitle(share.getTitle());
            pyShare.setUrl(share.getShare_url());
            pyShare.setDescription(share.getDescription());
        }
        return pyShare;
    }

    /**
     * Both slots are null when share is null, since toShare returns null then.
     */
    public PyShare.PyShareCategory toShareCategory() {
        PyShare.PyShareCategory pyShareCategory = new PyShare.PyShareCategory();

        pyShareCategory.setWx_messsage(toShare());
        pyShareCategory.setWx_moment(toShare());

        return pyShareCategory;
    }
}
