/*
 * Base view contract for showing a short text message, such as an error from a module callback.
 */
package com.renrilin.pyyx.user.presenter.base;

public interface IToastView {
    void showToast(String message);
}
