/*
 * Toast view that can also show and hide a progress bar while a request runs.
 */
package com.renrilin.pyyx.user.presenter.base;

public interface IProgressAndToastView extends IToastView {
    void showProgressBar();

    void hideProgressBar();
}
