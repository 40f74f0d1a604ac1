/*
 * Runs one two-way live session on a Zego engine: the local camera is previewed and published
 * while a remote stream plays in a second view. Callers run initView, bindLiveVideoView, then
 * startPublish and startPlay. Each start logs into the channel first if needed, and the login
 * callback resumes the requested starts. Publish success, play success and a video size change
 * each set a flag. Once all three hold, createLiveSuccess reports the session and cancels the
 * 60-second timeout check. stopLiveVideo ends the session, and destroyLiveVideo also drops the
 * engine.
 */
package com.renrilin.pyyx.live.zego;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renrilin.pyyx.PyyxLog;
import com.renrilin.pyyx.user.UserPreferences;
import com.zego.zegoavkit2.AuxData;
import com.zego.zegoavkit2.ZegoAVKit;
import com.zego.zegoavkit2.ZegoAVKitCommon;
import com.zego.zegoavkit2.callback.ZegoLiveCallback;
import com.zego.zegoavkit2.entity.ZegoUser;

import java.util.HashMap;

public class ZegoLiveVideo {

    private static final String TAG = ZegoLiveVideo.class.getSimpleName();
    /**
     * The only message code the timeout handler posts or handles.
     */
    private static final int CHECK_CONNECT_LIVE_STATUS = 1;
    /**
     * Milliseconds: 60 * 1000 = 60,000, which gives one minute from bind to the timeout check.
     */
    private static final long CONNECT_LIVE_TIMEOUT = 60 * 1000;

    /**
     * Set by bindLiveVideoView and cleared by stopLiveVideo. While it is null, callbacks filtered
     * by channel and the timeout check do nothing.
     */
    private LiveData mLiveData;

    /**
     * True only after onLoginChannel reports code 0. It is cleared on login failure and in
     * stopLiveVideo.
     */
    private boolean mIsLogin = false;

    /**
     * Each success flag is set by its engine callback. Each mNeedStart flag records that a start
     * was requested, so onLoginChannel can resume it once the asynchronous login succeeds.
     */
    private boolean mIsPlaySuccess = false;
    private boolean mNeedStartPlay = false;

    private boolean mIsPublishSuccess = false;
    private boolean mNeedStartPublish = false;

    /**
     * Guards onCreateLiveSuccess so it fires at most once per bind.
     */
    private boolean mIsCreateLiveSuccess = false;

    /**
     * Limits onPlayQualitySuccess to the first quality update for the pulled stream.
     */
    private boolean mIsPlayQualitySuccess = false;

    private boolean mIsVideoChange = false;

    private boolean mIsLoading;

    /**
     * False while the local feed is in mViewPublish and the remote feed is in mViewPlay. True once
     * toggleTextureView has swapped them.
     */
    private boolean mIsOverturnView;

    private View mViewPlay;
    private View mViewPublish;

    /**
     * Remote slot used for playback. It stays null until startPlay runs while logged in.
     */
    private ZegoAVKitCommon.ZegoRemoteViewIndex mRemoteViewIndex;

    private ZegoAVKit mZegoAVKit;
    private LiveVideoListener mLiveVideoListener;

    public ZegoLiveVideo(ZegoAVKit zegoAVKit) {
        PyyxLog.i(TAG, "live", "ZegoLiveVideo zegoAVKit=" + zegoAVKit);
        mZegoAVKit = zegoAVKit;
    }

    /**
     * 初始化预览画面View
     */
    public void initView(View publishView, View playView) {
        // The views are stored because toggleTextureView, startPlay, stopPreview and
        // onCaptureVideoSize read them later.
        mViewPlay = playView;
        mViewPublish = publishView;
        PyyxLog.i(TAG, "live", "initView startPreview mViewPublish:" + mViewPublish);
        startPreview(publishView);
        // Registers the LiveCallback. Without it no login, publish or play result reaches this
        // object, so the starts would never get past login.
        configLiveVideo();
    }


    /**
     * 切换TextureView
     */
    public void toggleTextureView() {
        // Example: from the unswapped state, the first call shows the local camera in mViewPlay
        // and the remote stream in mViewPublish, then sets the flag. The second call restores the
        // original layout.
        View viewOne;
        View viewTwo;
        if (mIsOverturnView) {
            viewOne = mViewPublish;
            viewTwo = mViewPlay;
            mIsOverturnView = false;
        } else {
            viewOne = mViewPlay;
            viewTwo = mViewPublish;
            mIsOverturnView = true;
        }
        mZegoAVKit.setLocalView(viewOne);
        // Always remote slot First, the same slot startPlay uses.
        mZegoAVKit.setRemoteView(ZegoAVKitCommon.ZegoRemoteViewIndex.First, viewTwo);
    }

    public void bindLiveVideoView(LiveData liveData) {
        PyyxLog.i(TAG, "live", "bindLiveVideoView");
        mLiveData = liveData;
        // Arms the 60-second check before anything else, so the window covers login, publish and
        // play. Rebinding restarts it.
        sendTimeoutMessage();
        // The speaker starts off for every bound session; enableSpeaker turns it on.
        mZegoAVKit.enableSpeaker(false);
        resetLiveStatus();
    }

    private void resetLiveStatus() {
        // Clears per-session progress so a new bind starts from scratch. mIsLogin, the stored
        // views and mRemoteViewIndex are left as they are.
        mIsPlaySuccess = false;
        mNeedStartPlay = false;
        mIsPublishSuccess = false;
        mNeedStartPublish = false;
        mIsCreateLiveSuccess = false;
        mIsPlayQualitySuccess = false;
        mIsVideoChange = false;
        mIsOverturnView = false;
        mIsLoading = false;
    }

    //发送连接直播超时检测
    private void sendTimeoutMessage() {
        // Removing any pending check first keeps at most one timeout check queued.
        mTimeoutHandler.removeMessages(CHECK_CONNECT_LIVE_STATUS);
        mTimeoutHandler.sendEmptyMessageDelayed(CHECK_CONNECT_LIVE_STATUS, CONNECT_LIVE_TIMEOUT);
    }

    private void configLiveVideo() {
        mZegoAVKit.enableBeautifying(ZegoAVKitUtil.getZegoBeauty(4));
        mZegoAVKit.enableNoiseSuppress(true);
        mZegoAVKit.setZegoLiveCallback(new LiveCallback());
    }


    /**
     * 直播预览画面
     *
     * @param view 本地预览的View
     */
    public void startPreview(View view) {
        PyyxLog.i(TAG, "live", "startPreview :"+view);
        // Aspect-fill scales the preview to cover the whole view, cropping instead of
        // letterboxing.
        mZegoAVKit.setLocalView(view);
        mZegoAVKit.setLocalViewMode(ZegoAVKitCommon.ZegoVideoViewMode.ScaleAspectFill);
        mZegoAVKit.startPreview();
    }

    public void stopPreview() {
        PyyxLog.i(TAG, "live", "stopPreview mZegoAVKit="+mZegoAVKit+" mViewPublish="+mViewPublish);
        // Null-guarded because destroyLiveVideo clears the engine.
        if (mZegoAVKit != null ) {
            mZegoAVKit.setLocalView(null);
            mZegoAVKit.stopPreview();
        }
    }

    /**
     * 登入直播通道 LiveChannel
     */
    private void loginChannel() {
        PyyxLog.i(TAG, "live", "loginChannel");
        // Without a bound session or an engine nothing happens, and the mNeedStart flag set by the
        // caller stays pending.
        if (mLiveData == null || mZegoAVKit == null) {
            return;
        }
        // The login identity is the current person id as a string plus the current user's name.
        ZegoUser zegoUser = new ZegoUser(String.valueOf(UserPreferences.getCurrentPersonId()),
                UserPreferences.getCurrentUser().getUserName());
        mIsLoading = true;
        // The return value is only logged. The real result arrives later in onLoginChannel.
        boolean isLogin = mZegoAVKit.loginChannel(zegoUser, mLiveData.getChannel());
        PyyxLog.i(TAG, "live", "loginChannel  isLogin="+isLogin);
    }

    public void setLiveVideoListener(LiveVideoListener liveVideoListener) {
        mLiveVideoListener = liveVideoListener;
    }

    public void stopLiveVideo(){
        PyyxLog.i(TAG, "live", "stopLiveVideo");
        // The listener is cleared first so no listener call reaches the caller from here on. With
        // mLiveData null, isLiveChannel is false, so later channel callbacks are ignored.
        mLiveVideoListener = null;
        // Cancelling here keeps a stale timeout check from firing after the session ends.
        mTimeoutHandler.removeMessages(CHECK_CONNECT_LIVE_STATUS);
        stopPublishStream();
        stopPlayStream();
        // The streams are stopped before this line because stopPlayStream needs the pull stream id
        // from mLiveData.
        mLiveData = null;
        // Logs out only if a login succeeded.
        if (mIsLogin && mZegoAVKit!=null) {
            mZegoAVKit.logoutChannel();
        }
        mIsLogin = false;
    }

    public void destroyLiveVideo() {
        PyyxLog.i(TAG, "live", "destroyLiveVideo");
        // Ends the session first, then detaches the callback so the engine can no longer call into
        // this object.
        stopLiveVideo();
        if (mZegoAVKit != null) {
            mZegoAVKit.setZegoLiveCallback(null);
        }
        mZegoAVKit = null;
    }

    public void stopPublishStream() {
        if (mZegoAVKit != null) {
            // stopPreview also detaches the local view.
            stopPreview();
            mZegoAVKit.stopPublish();
        }
    }

    public void stopPlayStream() {
        // Skipped when no session is bound, since the pull stream id comes from mLiveData.
        if (mLiveData != null && mZegoAVKit != null) {
            mZegoAVKit.stopPlayStream(mLiveData.getPullStreamId());
        }
        // Detaches the remote slot only if startPlay ever assigned one.
        if (mZegoAVKit != null && mRemoteViewIndex != null) {
            mZegoAVKit.setRemoteView(mRemoteViewIndex,null);
        }
    }

    /**
     * 开始推流
     */
    public void startPublish() {
        PyyxLog.i(TAG, "live", "startPublish ="+mIsPublishSuccess+" mIsLogin="+mIsLogin);
        // Does nothing once publishing has succeeded. Calls before that go to login or to publish
        // again.
        if (!mIsPublishSuccess) {
            // Set before either branch, so onLoginChannel knows to call back here after login.
            mNeedStartPublish = true;
            if (mIsLogin) {
                // The result comes back through onPublishSucc or onPublishStop.
                mZegoAVKit.startPublish(mLiveData.getPublishTitle(), mLiveData.getPublishStreamId());
            } else {
                loginChannel();
            }
        }
    }

    /**
     * 开始播放流，未登入时先登入直播通道
     */
    public void startPlay() {
        PyyxLog.i(TAG, "live", "startPlay ="+mIsPlaySuccess+" mIsLogin="+mIsLogin);
        if (!mIsPlaySuccess) {
            // Set before either branch, so onLoginChannel calls back here after login.
            mNeedStartPlay = true;
            if (mIsLogin) {
                // Plays the pulled stream into mViewPlay through remote slot First, aspect-filled.
                mRemoteViewIndex = ZegoAVKitCommon.ZegoRemoteViewIndex.First;
                mZegoAVKit.setRemoteViewMode(mRemoteViewIndex, ZegoAVKitCommon.ZegoVideoViewMode.ScaleAspectFill);
                mZegoAVKit.setRemoteView(mRemoteViewIndex, mViewPlay);
                mZegoAVKit.startPlayStream(mLiveData.getPullStreamId(),mRemoteViewIndex);
            } else {
                loginChannel();
            }
        }
    }

    /**
     * 截取直播画面图片
     */
    public void takeLiveViewSnapshot() {
        if (mZegoAVKit != null) {
            // Snapshots whichever feed mViewPlay shows: the local camera when the views are
            // swapped, the remote stream otherwise. The image returns through
            // onTakeLocalViewSnapshot or onTakeRemoteViewSnapshot.
            if (mIsOverturnView) {
                mZegoAVKit.takeLocalViewSnapshot();
            } else {
                mZegoAVKit.takeRemoteViewSnapshot(mRemoteViewIndex);
            }
        }
    }

    /**
     * 打开或关闭扬声器
     */
    public void enableSpeaker(boolean open) {
        mZegoAVKit.enableSpeaker(open);
    }

    public void setFrontCam(boolean is_front_cam) {
        mZegoAVKit.setFrontCam(is_front_cam);
    }

    /**
     * 推流成功、播放流成功且视频尺寸变化后，通知创建直播成功
     */
    private void createLiveSuccess() {
        PyyxLog.i(TAG, "live", "createLiveSuccess "+mIsPublishSuccess+" "+mIsPlaySuccess+"  "+ mIsVideoChange+" "+mIsCreateLiveSuccess);
        // Example: publish succeeds, then play succeeds, then the video size changes; only the
        // third call passes this test.
        if (mIsPublishSuccess && mIsPlaySuccess && mIsVideoChange) {
            // Marks the views as unswapped, so later snapshots take the remote feed.
            mIsOverturnView = false;
            mTimeoutHandler.removeMessages(CHECK_CONNECT_LIVE_STATUS);
            // mIsCreateLiveSuccess is set even when no listener is attached.
            if (mLiveVideoListener != null && !mIsCreateLiveSuccess) {
                mLiveVideoListener.onCreateLiveSuccess(mLiveData);
            }
            mIsCreateLiveSuccess = true;
        }
    }


    //连接直播超时检测
    private Handler mTimeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A cleared session means stopLiveVideo ran, so a late check is ignored.
            if (mLiveData != null) {
                PyyxLog.i(TAG, "live", "mTimeoutHandler what=" + msg.what + " " + mIsPlaySuccess + "  " + mIsPublishSuccess);
                switch (msg.what) {
                    case CHECK_CONNECT_LIVE_STATUS:
                        // If any of the three steps is missing after 60 seconds, it counts as a
                        // timeout. The check does not re-arm itself.
                        if (!mIsPlaySuccess || !mIsPublishSuccess || !mIsVideoChange) {
                             mLiveVideoListener.onConnectLiveTimeOut();
                        }
                        break;
                }
            }
        }
    };


    class LiveCallback implements ZegoLiveCallback {

        private boolean isLiveChannel(String liveChannel) {
            // Compares the session channel with the callback's channel as strings. Returns false
            // when no session is bound.
            return  mLiveData != null && mLiveData.getChannel().equals(liveChannel);
        }

        /**
         * 登入直播通道，如果成功就开始推流，播放流
         */
        @Override
        public void onLoginChannel(String liveChannel, int code) {
            PyyxLog.i(TAG, "live", "onLoginChannel  code=" + code + "  mNeedStartPublish=" + mNeedStartPublish + "  mNeedStartPlay=" + mNeedStartPlay+" liveChannel="+liveChannel);
            // Cleared for any login result, even one for another channel.
            mIsLoading = false;
            if (mLiveData != null && isLiveChannel(liveChannel)) {
                if (code == 0) {
                    // Set before the restarts so startPublish and startPlay take their logged-in
                    // branch instead of logging in again.
                    mIsLogin = true;
                    // Both requested starts resume, publish first.
                    if (mNeedStartPublish) {
                        startPublish();
                    }
                    if (mNeedStartPlay) {
                        startPlay();
                    }
                } else {
                    mIsLogin = false;
                    if (mLiveVideoListener != null) {
                        mLiveVideoListener.onLoginFail();
                    }
                }
            }
        }

        /**
         * 推流成功
         */
        @Override
        public void onPublishSucc(String streamID, String liveChannel, HashMap<String, Object> hashMap) {
            PyyxLog.i(TAG, "live", "onPublishSucc info="+hashMap+" liveChannel"+liveChannel);
            // Results for other channels, or those arriving after stopLiveVideo, are ignored.
            if (isLiveChannel(liveChannel)) {

                if (mLiveVideoListener != null) {
                    // The listener hears of the publish before the flag is set and the all-done
                    // check runs.
                    mLiveVideoListener.onPublishSuccess(streamID,liveChannel,hashMap);
                }
                mIsPublishSuccess = true;
                createLiveSuccess();
            }
        }

        /**
         * 停止推流
         */
        @Override
        public void onPublishStop(int code, String streamID, String liveChannel) {
            PyyxLog.i(TAG, "live", "onPublishStop retCode ="+code+" liveChannel ="+liveChannel);
            if (isLiveChannel(liveChannel)) {
                mIsPublishSuccess = false;
                // A stop with code 2 clears the flag without a report. Any other code is passed on
                // as a publish error.
                if (mLiveVideoListener != null && code != 2) {
                    mLiveVideoListener.onPublishError(streamID,liveChannel);
                }
            }
        }

        /**
         * 更新混流
         */
        @Override
        public void onMixStreamConfigUpdate(int i, String s, HashMap<String, Object> hashMap) {
            PyyxLog.i(TAG, "live", "onMixStreamConfigUpdate info="+hashMap);
        }


        /**
         * 播放成功
         */
        @Override
        public void onPlaySucc(String streamID, String liveChannel) {
            PyyxLog.i(TAG, "live", "onPlaySucc liveChannel=" + liveChannel);
            if (isLiveChannel(liveChannel)) {
                mIsPlaySuccess = true;
                if (mLiveVideoListener != null) {
                    mLiveVideoListener.onPlaySuccess(streamID,liveChannel);
                }
                createLiveSuccess();
            }
        }

        /**
         * 停止播放
         */
        @Override
        public void onPlayStop(int code, String streamID, String liveChannel) {
            PyyxLog.i(TAG, "live", "onPlayStop retCode="+code+" liveChannel="+liveChannel);
            if (isLiveChannel(liveChannel)) {
                mIsPlaySuccess = false;
                // Same rule as onPublishStop, except that the code itself goes to onPlayError.
                if (mLiveVideoListener != null && code != 2) {
                    mLiveVideoListener.onPlayError(code,streamID,liveChannel);
                }
            }
        }

        /**
         * 流数据质量变化
         *
         * @param streamID  流id
         * @param quality   流的质量
         * @param delayTime 延时
         * @param packetLostRate 丢包率
         */
        @Override
        public void onPlayQualityUpdate(String streamID, int quality, double delayTime, double packetLostRate) {
            PyyxLog.i(TAG, "live","onPlayQualityUpdate quality="+quality+"  v="+delayTime+" v1="+packetLostRate);
            // Filtered by pull stream id, not by channel. The first matching update after each
            // bind fires onPlayQualitySuccess.
            if (mLiveData != null && mLiveVideoListener !=null && mLiveData.getPullStreamId().equals(streamID) && !mIsPlayQualitySuccess) {
                mLiveVideoListener.onPlayQualitySuccess();
                mIsPlayQualitySuccess = true;
            }
        }

        @Override
        public void onPublishQulityUpdate(String streamID, int quality, double v, double v1) {
            PyyxLog.i(TAG, "live", "onPublishQulityUpdate quality="+quality+" v="+v+" v1="+v1);
        }

        /**
         * 视频尺寸变化
         */
        @Override
        public void onVideoSizeChanged(String streamID,int width, int height) {
            // Not filtered by stream or channel, so a size change on any stream counts toward
            // createLiveSuccess.
            mIsVideoChange = true;
            PyyxLog.i(TAG, "live", "onVideoSizeChanged width=" + width + " height=" + height);
            createLiveSuccess();
        }

        @Override
        public void onTakeRemoteViewSnapshot(Bitmap bitmap, ZegoAVKitCommon.ZegoRemoteViewIndex zegoRemoteViewIndex) {
            PyyxLog.i(TAG, "live", "onTakeRemoteViewSnapshot");
            // Both snapshot callbacks feed the same listener method, so the caller cannot tell
            // which feed was captured.
            if (mLiveVideoListener != null) {
                mLiveVideoListener.onTakeLiveViewSnapshot(bitmap);
            }
        }

        /**
         * 保存本地的预览图
         */
        @Override
        public void onTakeLocalViewSnapshot(Bitmap bitmap) {
            PyyxLog.i(TAG, "live", "onTakeLocalViewSnapshot");
            if (mLiveVideoListener != null) {
                mLiveVideoListener.onTakeLiveViewSnapshot(bitmap);
            }
        }

        /**
         * 采集视频尺寸回调，将推流预览View置于前面
         */
        @Override
        public void onCaptureVideoSize(int width, int height) {
            PyyxLog.i(TAG, "live", "onCaptureVideoSize width="+width+"  height="+height+
                    "  mViewPublish:"+String.valueOf(mViewPublish));
            // Raises the publish view above its siblings whenever a capture size is reported.
            if (mViewPublish != null ) {
                mViewPublish.bringToFront();
            }
        }

        @Override
        public AuxData onAuxCallback(int i) {
            PyyxLog.i(TAG, "live", "onAuxCallback");
            return null;
        }
    }
}
