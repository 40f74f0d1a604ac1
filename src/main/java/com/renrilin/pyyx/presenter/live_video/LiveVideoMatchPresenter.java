/*
 * Drives live-video matching: it asks the live-video module for a match, listens on
 * VideoMessageManager for success or failure pushes, and retries until a match arrives. Two timers
 * re-apply: a 30-second timeout posted on each attempt, and a 10-second retry queued when the
 * module answers without a match. On success the listeners switch from matching pushes to
 * after-match exit and change pushes, the room id is saved in shared preferences and the match
 * goes to the view. mLiveVideoData holds the current match and is cleared whenever a new attempt
 * starts.
 */
package com.renrilin.pyyx.presenter.live_video;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.brivivan.data.model.LiveMatchType;
import com.brivivan.data.model.LiveVideoRoom;
import com.brivivan.data.model.MatchResult;
import com.brivivan.data.result.Result;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.live_video.ILiveVideoModule;
import com.renrilin.pyyx.PyyxLog;
import com.renrilin.pyyx.chat.MessageFilterListener;
import com.renrilin.pyyx.chat.VideoMessageManager;
import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.live.LiveVideoEnum;
import com.renrilin.pyyx.live.LiveVideoHelper;
import com.renrilin.pyyx.utils.JSONUtils;
import com.renrilin.pyyx.views.MyToast;

/**
 * 直播视频相关业务的Presenter
 */
public class LiveVideoMatchPresenter extends LiveTipsPresenter {

    private ILiveVideoModule mILiveVideoModule;
    private ILiveVideoMatchView mILiveVideoMatchView;
    private LiveVideoData mLiveVideoData;
    /**
     * Built with the default constructor, so it posts to the looper of the thread that creates the
     * presenter; the timeout runnable runs there.
     */
    private Handler mHandler = new Handler();
    private static final String TAG = LiveVideoMatchPresenter.class.getSimpleName();

    /**
     * Delay in milliseconds before re-applying after the module answers with no match.
     */
    private static final long RESET_MATCH_TIME = 10000L;
    private static final int CODE_RESET_MATCH = 1;
    /**
     * Attempt timeout in milliseconds; when it passes, the runnable starts a fresh MATCH_APPLY
     * attempt.
     */
    private static final int MATCH_TIMEOUT = 30000;
    /**
     * Shared-preferences file and key that keep the last room id between presenter instances.
     */
    private static final String LIVE_CONFIG = "live_config";
    private static final String KEY_ROOM_ID = "room_id";

    /**
     * Posted by startMatchTimeout and removed by stopTimeout. Each matchLiveVideo call re-posts
     * it, so it keeps cycling every 30 seconds until a success push, changeMatchLiveVideo's reset
     * or onDestroy replaces or removes it.
     */
    private Runnable mMatchTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            PyyxLog.i(TAG, "live", " match timeout runnable");
            matchLiveVideo(LiveMatchType.MATCH_APPLY);
        }
    };

    /**
     * 报名成功回调消息接收处理
     */
    private ModuleListener<MatchResult> mMatchListener = new ModuleListener<MatchResult>() {
        // Any queued retry is dropped first, so this path leaves at most one reset message queued.
        // A false match flag then queues a new MATCH_APPLY 10 seconds later.
        @Override
        public void onSuccess(MatchResult data) {
            //请求成功取消定时刷制
            mResetMatchHandler.removeMessages(CODE_RESET_MATCH);
            if (!data.isMatchFlag()) {
                mResetMatchHandler.sendEmptyMessageDelayed(CODE_RESET_MATCH, RESET_MATCH_TIME);
            }
        }

        // No retry is queued here; the 30-second timeout posted before the request is still
        // pending and will re-apply.
        @Override
        public void onFailure(int resultCode, String message) {
            //匹配请求失败时提示
            mILiveVideoMatchView.showToast(message);
        }
    };

    /**
     * Also bound to the creating thread's looper; each CODE_RESET_MATCH message starts a full
     * matchLiveVideo attempt.
     */
    private Handler mResetMatchHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CODE_RESET_MATCH:
                    PyyxLog.i(TAG, "live", "reset match time = " + RESET_MATCH_TIME);
                    matchLiveVideo(LiveMatchType.MATCH_APPLY);
                    break;
            }
        }
    };

    /**
     * 匹配成功的消息回调
     */
    private MessageFilterListener mVideoMatchSuccessListener = new MessageFilterListener() {
        // Timers are stopped and listeners switched before parsing, so no retry fires even if the
        // payload fails to parse; in that case mLiveVideoData stays null and the view is not told.
        @Override
        public void handler(Integer type, String result) {
            stopTimeout();
            mResetMatchHandler.removeMessages(CODE_RESET_MATCH);
            registerAfterMatch();
            mLiveVideoData = JSONUtils.parseJSONObject(result, LiveVideoData.class);
            PyyxLog.i(TAG, "live", "handler success= " + result + " mLiveVideoData=" + mLiveVideoData);
            if (mLiveVideoData != null) {
                saveRoomId(mLiveVideoData.getRoomId());
                mILiveVideoMatchView.bindMatchData(mLiveVideoData);
            }
        }
    };

    /**
     * 匹配失败消息处理
     */
    private MessageFilterListener mVideoMatchFailureListener = new MessageFilterListener() {
        // Saving 0 before re-matching makes the immediate next attempt read room 0 from
        // preferences.
        @Override
        public void handler(Integer type, String result) {
            PyyxLog.i(TAG, "live", "handler fail type = " + type + "  result=" + result);
            stopTimeout();
            saveRoomId(0);
            matchLiveVideo(LiveMatchType.MATCH_APPLY);
        }
    };

    /**
     * 切换直播间消息回调
     */
    private MessageFilterListener mVideoChangeListener = new MessageFilterListener() {
        // Registered for both the exit and the change push types, so either one, when
        // LiveVideoHelper.equestLiveRoom matches it to the current match, tells the view the other
        // side left.
        @Override
        public void handler(Integer type, String result) {
            PyyxLog.i(TAG, "live", "handler change success type = " + type + "  result=" + result);
            LiveVideoRoom liveVideoRoom = JSONUtils.parseJSONObject(result, LiveVideoRoom.class);
            //判断这是不是我的对象，如果是，则判断的对方退出了
            if (LiveVideoHelper.equestLiveRoom(mLiveVideoData, liveVideoRoom)) {
                mILiveVideoMatchView.receiveOppositeExit();
            }
        }
    };

    /**
     * The given liveVideoData becomes the current match, but any matchLiveVideo call clears it.
     */
    public LiveVideoMatchPresenter(ILiveVideoModule iLiveVideoModule, ILiveVideoMatchView iLiveVideoMatchView, LiveVideoData liveVideoData) {
        super(iLiveVideoModule, iLiveVideoMatchView);
        mILiveVideoModule = iLiveVideoModule;
        mILiveVideoMatchView = iLiveVideoMatchView;
        mLiveVideoData = liveVideoData;
    }

    /**
     * Drops the current match, switches listeners to matching mode and restarts the timeout, then
     * applies with the saved room id, which is 0 if none was saved.
     */
    public void matchLiveVideo(LiveMatchType liveMatchType) {
        mLiveVideoData = null;
        PyyxLog.i(TAG, "live", "matchLiveVideo");
        registerStartMatch();
        startMatchTimeout();
        mILiveVideoModule.matchLiveVideo(getRoomId(), liveMatchType, mMatchListener);
    }

    /**
     * 开始匹配的时候需要注册的事件
     */
    private void registerStartMatch() {
        unregisterVideoAfterMatch();
        registerVideoMatching();
    }

    /**
     * 匹配结束之后需要注册的事件
     */
    protected void registerAfterMatch() {
        unregisterVideoMatching();
        registerVideoAfterMatch();
    }

    /**
     * 开始添加匹配超时
     */
    private void startMatchTimeout() {
        stopTimeout();
        mHandler.postDelayed(mMatchTimeoutRunnable, MATCH_TIMEOUT);
    }


    /**
     * 停止超时处理
     */
    private void stopTimeout() {
        mHandler.removeCallbacks(mMatchTimeoutRunnable);
    }

    /**
     * 以当前房间重新匹配，更换对象
     */
    public void changeMatchLiveVideo() {
        // Does nothing without a current match. Unlike matchLiveVideo it reuses the current
        // match's room id instead of the saved one and sends AUTO_CHANGE_PERSON; the id is read
        // before mLiveVideoData is cleared.
        PyyxLog.i(TAG, "live", "changeMatchLiveVideo = " + mLiveVideoData);
        if (mLiveVideoData != null) {
            registerStartMatch();
            long roomId = mLiveVideoData.getRoomId();
            mLiveVideoData = null;
            startMatchTimeout();
            mILiveVideoModule.matchLiveVideo(roomId, LiveMatchType.AUTO_CHANGE_PERSON, mMatchListener);
        }
    }

    /**
     * 切换频道，本业务需要告知对方结束频道
     * */
    public void changeLive() {
        if(mLiveVideoData != null){
            // getToSessionId is swapped by LiveVideoData, so the change notice goes to the session
            // on the far side from the current user.
            VideoMessageManager.getInstance().sendVideoMessage(LiveVideoEnum.STATUS_MATCH_CHANGE,mLiveVideoData.getToSessionId(),mLiveVideoData.getRoomId(),null,"切换直播间",null);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the timeout runnable, queued retries and all push listeners before the base
        // cleanup.
        stopTimeout();
        stopMatchLive();
        super.onDestroy();
    }

    public void exit(LiveVideoData liveVideoData) {
        if(liveVideoData != null){
            // Null input does nothing; the room is left using the to-person as seen from the
            // current user.
            mILiveVideoModule.exitRoom(liveVideoData.getToPersonId(),liveVideoData.getRoomId(),new ModuleListener<Result>() {
                @Override
                public void onSuccess(Result data) {

                }

                @Override
                public void onFailure(int resultCode, String message) {
                    MyToast.showMsg(message);
                }
            });
        }
    }

    public void exitMatch(){
        mILiveVideoModule.exitMatch(new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result data) {

            }

            @Override
            public void onFailure(int resultCode, String message) {
                MyToast.showMsg(message);
            }
        });
    }

    /******************************消息注册******************************/

    /**
     * 注册匹配失败和匹配成功的信息
     */
    private void registerVideoMatching() {
        VideoMessageManager.getInstance().registerVideoMessageListener(mVideoMatchSuccessListener, LiveVideoEnum.STATUS_MATCH_SUCCESS);
        VideoMessageManager.getInstance().registerVideoMessageListener(mVideoMatchFailureListener, LiveVideoEnum.STATUS_MATCH_FAILURE);
    }

    /**
     * 取消注册匹配失败和匹配成功信息
     */
    private void unregisterVideoMatching() {
        // Unregisters by message type, not by listener instance.
        VideoMessageManager.getInstance().unregisterVideoMessageListener(LiveVideoEnum.STATUS_MATCH_SUCCESS, LiveVideoEnum.STATUS_MATCH_FAILURE);
    }

    /**
     * 要求注册匹配后的掉线退出和频道切换的消息
     */
    public void registerVideoAfterMatch() {
        VideoMessageManager.getInstance().registerVideoMessageListener(mVideoChangeListener, LiveVideoEnum.STATUS_EXIT_LIVE, LiveVideoEnum.STATUS_MATCH_CHANGE);
    }

    /**
     * 要求取消匹配后的掉线退出和频道切换的消息
     */
    public void unregisterVideoAfterMatch() {
        VideoMessageManager.getInstance().unregisterVideoMessageListener(LiveVideoEnum.STATUS_MATCH_CHANGE, LiveVideoEnum.STATUS_EXIT_LIVE);
    }

    /**
     * 停止匹配视频
     */
    public void stopMatchLive() {
        // Leaves the 30-second timeout in place; onDestroy calls stopTimeout separately.
        unregisterVideoMatching();
        unregisterVideoAfterMatch();
        mResetMatchHandler.removeMessages(CODE_RESET_MATCH);
    }

    /**
     * 获取保存的RoomId
     */
    private long getRoomId() {
        SharedPreferences sharedPreferences = ApplicationHelper.getContext().getSharedPreferences(LIVE_CONFIG, Context.MODE_PRIVATE);
        // Returns 0 when nothing has been saved.
        return sharedPreferences.getLong(KEY_ROOM_ID, 0);
    }

    private void saveRoomId(long roomId) {
        // Negative ids are ignored and the previous value stays; 0 is stored. apply writes to
        // memory at once, so a getRoomId call right after sees the new value.
        if (roomId >= 0) {
            SharedPreferences sharedPreferences = ApplicationHelper.getContext().getSharedPreferences(LIVE_CONFIG, Context.MODE_PRIVATE);
            sharedPreferences.edit().putLong(KEY_ROOM_ID, roomId).apply();
        }
    }
}
