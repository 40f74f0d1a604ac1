/*
 * Minimal contract for showing and hiding a progress bar, without toast support.
 */
package com.renrilin.pyyx.user.presenter.base;

public interface IProgressView {
    void showProgressBar();

    void hideProgressBar();
}
