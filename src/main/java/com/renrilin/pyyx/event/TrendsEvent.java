/*
 * Carries either a list-style change or a new tab list, each tagged with a type value.
 */
package com.renrilin.pyyx.event;

import com.renrilin.pyyx.models.MTab;

import java.util.List;

public class TrendsEvent {

    /**
     * 切换列表
     */
    public static final int TYPE_SWITCH = 1;
    /**
     * 刷新当前列表
     */
    public static final int TYPE_REFRESH = 2;
    /**
     * 列表类型
     */
    private int listStyle;
    /**
     * TYPE_SWITCH ||  TYPE_REFRESH
     */
    private int type;
    /**
     * Zero until setTabId is called; neither constructor sets it.
     */
    private long tabId;
    /**
     * Package-private, with a getter and no setter; null when the event is built with the
     * listStyle constructor.
     */
    List<MTab> mTabList;

    public TrendsEvent(int listStyle, int type) {
        this.listStyle = listStyle;
        this.type = type;
    }

    /**
     * Leaves listStyle at 0, so receivers should read whichever field matches the constructor that
     * was used.
     */
    public TrendsEvent(List<MTab> mTabList, int type) {
        this.mTabList = mTabList;
        this.type = type;
    }

    public int getListStyle() {
        return listStyle;
    }

    public void setListStyle(int listStyle) {
        this.listStyle = listStyle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTabId() {
        return tabId;
    }

    public void setTabId(long tabId) {
        this.tabId = tabId;
    }

    public List<MTab> getmTabList() {
        return mTabList;
    }
}
