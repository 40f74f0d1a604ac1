/*
 * Contract for lists that show refreshing, refresh and fetch.
 */
package com.renrilin.pyyx.widgets;

public interface ListViewRefresh {

    void showRefreshing();

    void refresh();

    void fetch();
}
