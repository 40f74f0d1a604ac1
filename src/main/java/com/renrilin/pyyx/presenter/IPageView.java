/*
 * Page view contract that adds toasts and a report of the current page and whether more pages
 * exist.
 */
package com.renrilin.pyyx.presenter;

public interface IPageView extends IToastView, com.renrilin.pyyx.user.presenter.base.IPageView {

    void loadComplete(int currentPage, boolean isHasNext);

}
