/*
 * View contract that shows or hides a progress bar and also displays toast messages.
 */
package com.renrilin.pyyx.presenter;

public interface IProgressAndToastView extends IToastView {

    void showProgressBar();

    void hideProgressBar();

}
