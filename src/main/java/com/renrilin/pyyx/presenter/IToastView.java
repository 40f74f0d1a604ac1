/*
 * Smallest view contract: it displays one text message as a toast.
 */
package com.renrilin.pyyx.presenter;

public interface IToastView {

    void showToast(String msg);

}
