/*
 * Runs a random-match video call screen that either starts a new match for a channel or opens with
 * call data that was already matched. The two factory intents carry either a channel id extra or a
 * LiveVideoData extra, and initData reads both into fields that the base class gets back through
 * initLiveVideoData and initChannelId. After creation, a match starts only when no data was
 * passed, and live tips are requested in both cases. The loading view overrides start and stop a
 * frame animation, and hiding the loading view also tracks a match-success event when data is
 * present.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.user.statistics.StatisticsConstant;
import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.helper.StatisticsHelper;
import com.renrilin.pyyx.presenter.live_video.LiveVideoData;

import java.util.HashMap;
import java.util.Map;

/**
 * 随机匹配视频通话界面
 */
public class LiveVideoMatchActivity extends BaseLiveVideoMatchActivity {

    private LiveVideoData mLiveVideoData;
    private long mChannelId;

    private ImageView mImageViewLoading;

    private AnimationDrawable mAnimationDrawable;

    public LiveVideoMatchActivity() {
    }

    /**
     * Only the channel extra is set, so mLiveVideoData stays null and loadData starts a new match.
     */
    public static Intent createIntent(Context context, long channelId) {
        Intent intent = new Intent(context, LiveVideoMatchActivity.class);
        intent.putExtra("channel_id", channelId);
        return intent;
    }

    /**
     * No channel extra is set, so initData reads the channel id as the default 0.
     */
    public static Intent createIntent(Context context, LiveVideoData data) {
        Intent intent = new Intent(context, LiveVideoMatchActivity.class);
        intent.putExtra("data", data);
        return intent;
    }

    @Override
    protected int initContentViewLayout() {
        return R.layout.activity_live_video_match;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();

    }

    @Override
    protected void initData() {
        // Both fields are assigned before super.initData(), so base code that calls
        // initLiveVideoData or initChannelId during that call already sees them.
        this.mLiveVideoData = (LiveVideoData) getIntent().getSerializableExtra("data");
        this.mChannelId = getIntent().getLongExtra("channel_id", 0);
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();

        this.mImageViewLoading = (ImageView) findViewById(R.id.image_match_loading);
        this.mImageViewLoading.setBackgroundResource(R.drawable.live_macth_loading_animation);
        // The background was just set from the animation resource, so the cast holds only while
        // that resource stays a frame animation.
        this.mAnimationDrawable = (AnimationDrawable) mImageViewLoading.getBackground();
    }

    private void loadData() {
        if (mLiveVideoData == null) {
            startMatchLiveVideo();
        }
        requestLiveTips();
    }

    @Override
    protected void showLoadingView() {
        super.showLoadingView();
        // The null check covers calls made before initView, and the isRunning check keeps a
        // running animation from being restarted.
        if (mAnimationDrawable != null) {
            if (!mAnimationDrawable.isRunning()) {
                mAnimationDrawable.start();
            }
        }
    }

    @Override
    protected void hideLoadingView() {
        super.hideLoadingView();
        // Tracking runs on every hide, but statisticsRandomMatchSuccess only reports when data
        // came in the intent.
        statisticsRandomMatchSuccess();
        if (mAnimationDrawable != null) {
            if (mAnimationDrawable.isRunning()) {
                mAnimationDrawable.stop();
            }
        }
    }

    /**
     * 随机匹配视频通话成功统计
     */
    private void statisticsRandomMatchSuccess() {
        if (this.mLiveVideoData != null) {
            Map<String, Object> map = new HashMap<>();
            // Both person ids and the room id are read from the intent data, which keeps a track
            // event tied to one specific call.
            map.put(StatisticsConstant.Field.USER_1_ID.toString(), mLiveVideoData.getFromPersonId());
            map.put(StatisticsConstant.Field.USER_2_ID.toString(), mLiveVideoData.getToPersonId());
            map.put(StatisticsConstant.Field.ROOM_ID.toString(), mLiveVideoData.getRoomId());
            StatisticsHelper.zhugeTrack(ApplicationHelper.getContext(), StatisticsConstant.Event
                    .ONE_V_ONE_RANDOM_MATCH_SUCCESS.toString(), map);
        }
    }

    @Override
    protected LiveVideoData initLiveVideoData() {
        return this.mLiveVideoData;
    }

    @Override
    protected long initChannelId() {
        return this.mChannelId;
    }

    @Override
    protected void stopLiveMatch() {
        super.stopLiveMatch();
        mImageViewLoading.clearAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mImageViewLoading.clearAnimation();
    }
}
