/*
 * Toast view that can also start and stop a refreshing indicator.
 */
package com.renrilin.pyyx.user.presenter.base;

public interface IRefreshView extends IToastView {

    void stopRefreshing();

    void showRefreshing();
}
