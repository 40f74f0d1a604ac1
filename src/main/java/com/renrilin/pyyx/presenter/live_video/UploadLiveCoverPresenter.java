/*
 * Uploads a live cover image through the live-video module and shows the current cover. An upload
 * sends the file, hands the returned cover URL to the view and toasts the message on failure.
 * Binding the cover reads it from the current user's stored person record, with no module call.
 * This presenter depends on the concrete LiveVideoModule class rather than an interface.
 */
package com.renrilin.pyyx.presenter.live_video;

import com.brivivan.data.model.LiveCoverData;
import com.brivivan.data.result.DataResult;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.live_video.LiveVideoModule;
import com.renrilin.pyyx.presenter.BasePresenter;
import com.renrilin.pyyx.user.UserPreferences;

import java.io.File;

public class UploadLiveCoverPresenter extends BasePresenter {

    private UploadLiveCoverView mUploadLiveCoverView;

    private LiveVideoModule mLiveVideoModule;

    public UploadLiveCoverPresenter(LiveVideoModule liveVideoModule, UploadLiveCoverView uploadLiveCoverView) {
        super(liveVideoModule);
        mLiveVideoModule = liveVideoModule;
        mUploadLiveCoverView = uploadLiveCoverView;
    }

    public void uploadLiveCover(File file) {
        mLiveVideoModule.uploadLiveCover(file, new ModuleListener<DataResult<LiveCoverData>>() {
            @Override
            public void onSuccess(DataResult<LiveCoverData> liveCoverData) {
                // Only the cover URL inside the result's data reaches the view.
                mUploadLiveCoverView.onUploadSuccess(liveCoverData.getData().getCoverUrl());
            }

            @Override
            public void onFailure(int status, String message) {
                mUploadLiveCoverView.showToast(message);
            }
        });
    }

    public void bindLiveCover() {
        // This chain needs a current user with a person record already stored in preferences.
        String liveCover = UserPreferences.getCurrentUser().getPerson().getLiveCover();
        mUploadLiveCoverView.bindCover(liveCover);
    }

}
