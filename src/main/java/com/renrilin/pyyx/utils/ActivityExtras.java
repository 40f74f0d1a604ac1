/*
 * Holds shared string key constants; the value of each constant is the same text as its name.
 */
package com.renrilin.pyyx.utils;

public final class ActivityExtras {
    public static final String FIGURE_BANNER = "FIGURE_BANNER";
    public static final String DOUBAN_SEARCH_TYPE = "DOUBAN_SEARCH_TYPE";
    public static final String DOUBAN_SELECTED_ITEM = "DOUBAN_SELECTED_ITEM";
}
