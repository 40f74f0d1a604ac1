/*
 * Requests an online-number count from the live video module and passes it to the view, or shows
 * the failure message as a toast.
 */
package com.renrilin.pyyx.presenter.live_video;

import com.brivivan.module.ModuleListener;
import com.brivivan.module.live_video.ILiveVideoModule;
import com.renrilin.pyyx.presenter.BasePresenter;

public class LiveOnlineNumberPresenter extends BasePresenter {

    private ILiveVideoModule mILiveVideoModule;
    private IBindLiveFriendOnlineNumberView mIBindLiveFriendOnlineNumberView;

    public LiveOnlineNumberPresenter(ILiveVideoModule ILiveVideoModule, IBindLiveFriendOnlineNumberView IBindLiveFriendOnlineNumberView) {
        super(ILiveVideoModule);
        this.mILiveVideoModule = ILiveVideoModule;
        this.mIBindLiveFriendOnlineNumberView = IBindLiveFriendOnlineNumberView;
    }

    /**
     * Nothing is cached: each call sends a new request with its own listener, and a failure
     * produces only the toast.
     */
    public void loadLiveOnlineNumber() {
        mILiveVideoModule.getLiveFriendOnlineNumber(new ModuleListener<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                mIBindLiveFriendOnlineNumberView.bindLiveFriendOnlineNumber(data);
            }

            @Override
            public void onFailure(int code, String message) {
                mIBindLiveFriendOnlineNumberView.showToast(message);
            }
        });
    }
}
