/*
 * View contract limited to showing and hiding a progress bar, without toasts.
 */
package com.renrilin.pyyx.presenter;

public interface IProgressView {

    void showProgressBar();

    void hideProgressBar();

}
