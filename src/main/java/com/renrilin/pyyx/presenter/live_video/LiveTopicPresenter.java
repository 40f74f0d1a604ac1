/*
 * Fetches topic data for a target person, channel and topic type and hands the unwrapped data to
 * the view, or shows the failure message as a toast. It also passes a fire-and-forget
 * impression-recording call to the live video module.
 */
package com.renrilin.pyyx.presenter.live_video;

import com.brivivan.data.model.LiveTopicData;
import com.brivivan.data.model.tag.search.LiveTopicType;
import com.brivivan.data.result.DataResult;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.live_video.ILiveVideoModule;
import com.renrilin.pyyx.presenter.BasePresenter;

public class LiveTopicPresenter extends BasePresenter {

    private ILiveVideoModule mILiveVideoModule;
    private IBindLiveTopicView mIBindLiveTopicView;

    public LiveTopicPresenter(ILiveVideoModule ILiveVideoModule, IBindLiveTopicView IBindLiveTopicView) {
        super(ILiveVideoModule);
        this.mILiveVideoModule = ILiveVideoModule;
        this.mIBindLiveTopicView = IBindLiveTopicView;
    }

    /**
     * Each call sends a new request, and the arguments go to the module unchanged.
     */
    public void getLiveTopic(long toPersonId, long liveChannelId, LiveTopicType topicType) {
        mILiveVideoModule.getLiveTopic(toPersonId, liveChannelId, topicType, new ModuleListener<DataResult<LiveTopicData>>() {
            @Override
            public void onSuccess(DataResult<LiveTopicData> data) {
                mIBindLiveTopicView.bindLiveTopicList(data.getData());
            }

            @Override
            public void onFailure(int code, String message) {
                mIBindLiveTopicView.showToast(message);
            }
        });
    }

    /**
     * No listener is given, so the presenter learns nothing of the outcome.
     */
    public void recordLoadImpressionFromLive() {
        mILiveVideoModule.recordLoadImpressionFromLive();
    }
}
