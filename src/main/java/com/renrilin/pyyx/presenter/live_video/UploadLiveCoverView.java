/*
 * View contract for the cover screen: it receives a newly uploaded cover URL or the stored cover,
 * plus toasts.
 */
package com.renrilin.pyyx.presenter.live_video;

import com.renrilin.pyyx.presenter.IToastView;

public interface UploadLiveCoverView extends IToastView {

    void onUploadSuccess(String liveCover);

    void bindCover(String liveCover);

}
