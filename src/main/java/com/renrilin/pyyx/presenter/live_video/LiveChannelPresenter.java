/*
 * Loads the live channel list for a list view, and on each load it first requests a configuration
 * value from the same module and stores it as the live-finish setting. Failures of both requests
 * show their message as a toast.
 */
package com.renrilin.pyyx.presenter.live_video;

import com.brivivan.data.model.LiveData;
import com.brivivan.data.result.DataResult;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.live_video.ILiveVideoModule;
import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.presenter.BasePresenter;
import com.renrilin.pyyx.utils.GlobalSetting;

public class LiveChannelPresenter extends BasePresenter {

    private ILiveListView mILiveListView;

    private ILiveVideoModule mILiveVideoModule;

    public LiveChannelPresenter(ILiveVideoModule ILiveVideoModule, ILiveListView ILiveListView) {
        super(ILiveVideoModule);
        this.mILiveVideoModule = ILiveVideoModule;
        this.mILiveListView = ILiveListView;
    }

    public void loadLiveList() {
        // The config request is started first but not awaited, and the list request follows
        // immediately.
        getAbConfig();
        mILiveVideoModule.getLiveChannelData(new ModuleListener<DataResult<LiveData>>() {
            @Override
            public void onSuccess(DataResult<LiveData> data) {
                // Only the payload inside the DataResult wrapper is passed to the view.
                mILiveListView.bindLiveList(data.getData());

            }

            @Override
            public void onFailure(int code, String message) {
                mILiveListView.showToast(message);
            }
        });
    }

    private void getAbConfig() {
        mILiveVideoModule.getAbConfig(new ModuleListener<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                // The setting is stored through the application context, not through the view.
                GlobalSetting.setLiveFinishConfig(ApplicationHelper.getContext(), data);
            }

            @Override
            public void onFailure(int code, String message) {
                mILiveListView.showToast(message);
            }
        });
    }
}
