/*
 * Adds two things to BasePage: the full tab list and this page's own tab. Neither field has a
 * setter.
 */
package com.renrilin.pyyx.models;

import java.util.List;

/**
 * A page of the friend index with the tabs to show and the tab the page belongs to.
 */
public class TabPage<T> extends BasePage<T> {
    private List<MTab> tabs;
    private MTab tab;

    public List<MTab> getTabs() {
        return tabs;
    }

    public MTab getTab() {
        return tab;
    }
}
