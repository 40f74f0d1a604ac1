/*
 * View contract that starts and stops a refreshing state and can also show toasts.
 */
package com.renrilin.pyyx.presenter;

public interface IRefreshView extends IToastView {

    void showRefreshing();

    void stopRefreshing();

}
