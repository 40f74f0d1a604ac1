/*
 * One page of a chat list: the generic item list, a page number and has_more flag for paging, two
 * notification entries held apart from the list, and a WeChat bind flag with share data. The class
 * has only plain fields and accessors, and nothing is defaulted, so any absent part stays null, 0
 * or false.
 */
package com.renrilin.pyyx.models;

import com.brivivan.data.model.SystemNotification;

import java.util.List;

public class ChatPage<T> {
    private int page;
    private boolean has_more;
    private SystemNotification anonymous;
    private SystemNotification stranger;
    /**
     * Null when never set; the getter returns it as is, with no empty-list fallback.
     */
    private List<T> list;
    private boolean weixin_bind;
    private WechatMoment share;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isHas_more() {
        return has_more;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    public SystemNotification getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(SystemNotification anonymous) {
        this.anonymous = anonymous;
    }

    public SystemNotification getStranger() {
        return stranger;
    }

    public void setStranger(SystemNotification stranger) {
        this.stranger = stranger;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public WechatMoment getShare() {
        return share;
    }

    public void setShare(WechatMoment share) {
        this.share = share;
    }

    public boolean isWeixin_bind() {
        return weixin_bind;
    }

    public void setWeixin_bind(boolean weixin_bind) {
        this.weixin_bind = weixin_bind;
    }
}
