/*
 * View contract that is told, after each page load, which page is current and whether another page
 * follows.
 */
package com.renrilin.pyyx.user.presenter.base;

public interface IPageView extends IToastView {

    void loadComplete(int currentPage, boolean hasNextPage);
}
