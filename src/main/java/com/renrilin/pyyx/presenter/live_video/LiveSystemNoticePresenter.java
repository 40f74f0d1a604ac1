/*
 * Loads a live system notice from the live video module and hands the unwrapped notice to its
 * view, or shows the failure message as a toast. Its constructor takes the view before the module,
 * the reverse order of the other live presenters here.
 */
package com.renrilin.pyyx.presenter.live_video;

import com.brivivan.data.model.LiveSystemNotice;
import com.brivivan.data.result.DataResult;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.live_video.ILiveVideoModule;
import com.renrilin.pyyx.presenter.BasePresenter;

public class LiveSystemNoticePresenter extends BasePresenter {

    private IBindLiveSystemNoticeView mIBindLiveSystemNoticeView;
    private ILiveVideoModule mILiveVideoModule;

    public LiveSystemNoticePresenter(IBindLiveSystemNoticeView IBindLiveSystemNoticeView, ILiveVideoModule ILiveVideoModule) {
        super(ILiveVideoModule);
        this.mIBindLiveSystemNoticeView = IBindLiveSystemNoticeView;
        mILiveVideoModule = ILiveVideoModule;
    }

    public void loadLiveSystemNotice() {
        mILiveVideoModule.getLiveSystemNotice(new ModuleListener<DataResult<LiveSystemNotice>>() {
            @Override
            public void onSuccess(DataResult<LiveSystemNotice> data) {
                // Only the payload inside the DataResult wrapper is passed on.
                mIBindLiveSystemNoticeView.bindLiveSystemNotice(data.getData());
            }

            @Override
            public void onFailure(int code, String message) {
                mIBindLiveSystemNoticeView.showToast(message);
            }
        });
    }
}
