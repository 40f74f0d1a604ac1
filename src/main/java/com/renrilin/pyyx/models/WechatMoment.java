/*
 * A read-only holder: the int bind, headimgurl, a share card made of share_url, title, description
 * and icon, and a warning text. None of the fields has a setter.
 */
package com.renrilin.pyyx.models;

/**
 * The WeChat moment of a person: bind state, share card and warning.
 */
public class WechatMoment {
    /**
     * Kept as an int rather than a boolean, so callers compare it with numbers.
     */
    private int bind;
    private String headimgurl;
    private String share_url;
    private String title;
    private String description;
    private String icon;
    private String warning;

    public int getBind() {
        return bind;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getWarning() {
        return warning;
    }
}
