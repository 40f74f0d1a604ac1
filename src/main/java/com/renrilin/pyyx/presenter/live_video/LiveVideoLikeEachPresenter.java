/*
 * Reports to the live-video module that waiting for the other side's response timed out, passing
 * the room and person ids through unchanged. Success is ignored, and a failure's message is shown
 * through the toast view given at construction.
 */
package com.renrilin.pyyx.presenter.live_video;

import com.brivivan.data.result.Result;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.live_video.ILiveVideoModule;
import com.renrilin.pyyx.presenter.BasePresenter;
import com.renrilin.pyyx.presenter.IToastView;

/**
 * 喜欢Match的视图处理
 */
public class LiveVideoLikeEachPresenter extends BasePresenter {

    private ILiveVideoModule mLiveVideoModule;
    private IToastView mIToastView;
    private static final String TAG = LiveVideoLikeEachPresenter.class.getSimpleName();


    public LiveVideoLikeEachPresenter(ILiveVideoModule iLiveVideoModule, IToastView iToastView) {
        super(iLiveVideoModule);
        mLiveVideoModule = iLiveVideoModule;
        mIToastView = iToastView;
    }

    //等待响应超时上报
    public void timeOutReport(long roomId,long personId) {
        // Nothing is returned to the caller; a failure only shows up as a toast.
        mLiveVideoModule.onLiveWaitResponseTimeOut(roomId, personId,new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result data) {

            }

            @Override
            public void onFailure(int resultCode, String message) {
                mIToastView.showToast(message);
            }
        });
    }
}
