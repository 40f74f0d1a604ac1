/*
 * View contract that receives the decoded booklet bitmap, on top of the progress-view contract.
 */
package com.renrilin.pyyx.presenter.impression;

import android.graphics.Bitmap;

import com.renrilin.pyyx.user.presenter.base.IProgressView;

public interface IImpressionBookletView extends IProgressView {

    void onSuccessLoadBitmap(Bitmap bitmap);
}
