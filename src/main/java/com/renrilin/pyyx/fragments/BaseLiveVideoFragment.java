/*
 * Runs a one-to-one live video session on top of a streaming SDK wrapper and chat messages. When
 * the view is created, the fragment builds a presenter and the SDK object, registers chat
 * listeners and asks the subclass for session data. It then binds stream ids and publishes once
 * camera and microphone access is granted. After publishing, it messages the peer, and the peer's
 * matching message triggers pulling its stream. Peer background and foreground messages arm and
 * cancel a timeout, and SDK errors are routed to the subclass's liveVideoFailure. mLiveVideoData
 * is the shared session state, and several start methods and callbacks skip their work while it is
 * null.
 */
package com.renrilin.pyyx.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.TextureView;
import android.view.View;
import android.widget.Toast;

import com.brivivan.data.model.LiveVideoRoom;
import com.brivivan.data.model.ReportType;
import com.brivivan.module.live_video.LiveVideoModule;
import com.renrilin.pyyx.PyyxLog;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.chat.MessageFilterListener;
import com.renrilin.pyyx.chat.VideoMessageManager;
import com.renrilin.pyyx.user.statistics.StatisticsConstant;
import com.renrilin.pyyx.helper.StatisticsHelper;
import com.renrilin.pyyx.live.ILiveVideoSdk;
import com.renrilin.pyyx.live.LiveVideoEnum;
import com.renrilin.pyyx.live.LiveVideoFactory;
import com.renrilin.pyyx.live.LiveVideoHelper;
import com.renrilin.pyyx.live.zego.LiveData;
import com.renrilin.pyyx.live.zego.LiveVideoListener;
import com.renrilin.pyyx.live.zego.ZegoLiveVideo;
import com.renrilin.pyyx.presenter.live_video.LiveVideoData;
import com.renrilin.pyyx.presenter.live_video.LiveVideoPresenter;
import com.renrilin.pyyx.utils.JSONUtils;
import com.renrilin.pyyx.user.UserPreferences;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseLiveVideoFragment extends BaseFragment implements View.OnClickListener, LiveVideoListener {

    private static final String TAG = BaseLiveVideoFragment.class.getSimpleName();

    private static final String TAG_LIVE = "live";

    /**
     * Current session, set in onViewCreated and startLiveVideo and cleared by stopLiveVideo; the
     * chat listeners compare incoming rooms against it.
     */
    private LiveVideoData mLiveVideoData;

    /**
     * Matched in onRequestPermissionsResult to recognise the camera and microphone request made by
     * startLiveVideo.
     */
    private static final int REQUEST_PERMISSION_CODE = 101;

    private ZegoLiveVideo mZegoLiveVideo;

    /**
     * Reasons handed to liveVideoFailure; LIVE_TIMEOUT is reported both for an SDK connect timeout
     * and for the peer staying in background too long.
     */
    public enum LiveStatus {
        LOGIN_FAILURE,
        PUBLISH_FAILURE,
        PULL_FAILURE,
        LIVE_TIMEOUT
    }

    /**
     * getLiveType picks the report call in liveVideoSuccess, and for FRIEND_LIVE its ordinal
     * (currently 1) is sent to the server, so reordering these constants changes the reported
     * value.
     */
    public enum LiveType implements Serializable {
        MATCH_LIVE,
        FRIEND_LIVE
    }

    /**
     * Grace period of 15000 ms after the peer reports going to background before the session is
     * failed.
     */
    private static final int LIVE_TIMEOUT = 15 * 1000;

    /**
     * No-arg Handler binds to the Looper of the thread constructing the fragment, so every
     * runnable below runs on that thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Keep-alive interval of 120000 ms, i.e. two minutes.
     */
    private static final int REQUEST_DELAY_DURATION = 2 * 60 * 1000;

    /**
     * Self-rescheduling keep-alive: each run asks the presenter to extend the session for the peer
     * and then reposts itself, so it repeats every two minutes until removeHandlerCallback removes
     * it. It reposts even when the session is null. Only delayLiveTime starts it.
     */
    private Runnable mDelayLiveRunnable = new Runnable() {

        @Override
        public void run() {
            if (null != mLiveVideoData) {
                mLiveVideoPresenter.delayLiveLife(mLiveVideoData.getToPersonId());
            }
            mHandler.postDelayed(this, REQUEST_DELAY_DURATION);
        }
    };

    private TextureView mTextureViewBigVideo;
    private TextureView mTextureViewSmallVideo;
    private LiveVideoPresenter mLiveVideoPresenter;

    /**
     * Fires only if still pending: the background listener posts it, while the foreground listener
     * and removeHandlerCallback cancel it.
     */
    private Runnable mLiveTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            liveVideoFailure(LiveStatus.LIVE_TIMEOUT, "程序在后台超时");
        }
    };

    /**
     * Handles the peer's publish-success message: the JSON is parsed into a room, and only a room
     * matching the current session leads to pulling the peer's stream; others are ignored.
     */
    private MessageFilterListener mToVideoPublishSuccess = new MessageFilterListener() {
        @Override
        public void handler(Integer type, String json) {
            PyyxLog.i(TAG, TAG_LIVE, "mToVideoPublishSuccess handler type=" + type + " json=" + json);
            LiveVideoRoom liveVideoRoom = JSONUtils.parseJSONObject(json, LiveVideoRoom.class);
            if (LiveVideoHelper.equestLiveRoom(mLiveVideoData, liveVideoRoom)) {
                startPlayVideo();                                                            // 发送建立直播请求成功，拉流
            }
        }
    };

    /**
     * The peer is back in foreground, so any pending background timeout for this room is
     * cancelled.
     */
    private MessageFilterListener mVideoChangeInForegroundListener = new MessageFilterListener() {
        @Override
        public void handler(Integer type, String result) {
            PyyxLog.i(TAG, TAG_LIVE, "mVideoChangeInForegroundListener handler type=" + type + " result=" + result);

            LiveVideoRoom liveVideoRoom = JSONUtils.parseJSONObject(result, LiveVideoRoom.class);      // 对方切到前台所发送的消息
            if (LiveVideoHelper.equestLiveRoom(mLiveVideoData, liveVideoRoom)) {
                mHandler.removeCallbacks(mLiveTimeoutRunnable);
            }
        }
    };

    /**
     * Removing before posting restarts the countdown, so repeated background messages keep a
     * single timeout that always runs the full 15 s from the latest one.
     */
    private MessageFilterListener mVideoChangeInBackgroundListener = new MessageFilterListener() {
        @Override
        public void handler(Integer type, String result) {
            PyyxLog.i(TAG, TAG_LIVE, "mVideoChangeInBackgroundListener handler type=" + type + " result=" + result);
            LiveVideoRoom liveVideoRoom = JSONUtils.parseJSONObject(result, LiveVideoRoom.class);      // 对方切到后台发送的消息
            if (LiveVideoHelper.equestLiveRoom(mLiveVideoData, liveVideoRoom)) {
                mHandler.removeCallbacks(mLiveTimeoutRunnable);
                mHandler.postDelayed(mLiveTimeoutRunnable, LIVE_TIMEOUT);
            }
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter and SDK object must exist before initView and startLiveVideo, which use
        // them.
        mLiveVideoPresenter = new LiveVideoPresenter(new LiveVideoModule());

        ILiveVideoSdk<ZegoLiveVideo> iLiveVideoSdk = LiveVideoFactory.createLiveVideoSdk();
        mZegoLiveVideo = iLiveVideoSdk.createLiveVideo();

        register();
        initData();
        // Runs after initData so the subclass can build session data from it; a null result defers
        // the session until startLiveVideo is called later.
        mLiveVideoData = initLiveVideoData();

        // initView must come before startLiveVideo so the SDK already has its texture views and
        // this listener when publishing starts.
        initView(view);

        if (null != mLiveVideoData) {
            startLiveVideo(mLiveVideoData);
        }
    }

    /**
     * 注册直播消息过滤器
     */
    private void register() {
        registerConnectionLiveVideo();
        registerChangeToBackground();
        registerChangeToForeground();
    }

    /**
     * 注册 建立直播连接
     */
    private void registerConnectionLiveVideo() {
        VideoMessageManager.getInstance().registerVideoMessageListener(mToVideoPublishSuccess, LiveVideoEnum.STATUS_SEND_LIVE_VIDEO_SUCCESS);
    }

    // 解绑 建立直播连接成功
    private void unregisterConnectionLiveVideo() {
        VideoMessageManager.getInstance().unregisterVideoMessageListener(LiveVideoEnum.STATUS_SEND_LIVE_VIDEO_SUCCESS);
    }

    // 注册 切到前台的 message 过滤器
    private void registerChangeToForeground() {
        VideoMessageManager.getInstance().registerVideoMessageListener(mVideoChangeInForegroundListener, LiveVideoEnum.LIVE_IN_FOREGROUND);
    }

    // 注册 切到后台的 message 过滤器
    protected void registerChangeToBackground() {
        VideoMessageManager.getInstance().registerVideoMessageListener(mVideoChangeInBackgroundListener, LiveVideoEnum.LIVE_IN_BACKGROUND);
    }

    //解绑 切到前台和 切到后台的 message 过滤器
    private void unregisterChangeForegroundOrBackground() {
        // Foreground and background listeners are removed through the global unregister call,
        // unlike the connection listener.
        VideoMessageManager.getInstance().unregisterGlobalVideoMessageListener(
                LiveVideoEnum.LIVE_IN_FOREGROUND, LiveVideoEnum.LIVE_IN_BACKGROUND);
    }

    /**
     * 开启百秀视频直播
     */
    public void startLiveVideo(LiveVideoData liveVideoData) {
        PyyxLog.i(TAG, TAG_LIVE, "startLiveVideo " + liveVideoData);

        if (liveVideoData != null) {
            mLiveVideoData = liveVideoData;

            // Ids come from room and users: room 42, current user 7 and peer 9 give channel "42",
            // publish id "42_7", pull id "42_9" and title "42_7_9".
            String channel = String.valueOf(liveVideoData.getRoomId());
            long currentPersonId = UserPreferences.getCurrentPersonId();
            long toPersonId = mLiveVideoData.getToPersonId();

            String publishStreamId = String.valueOf(channel + "_" + currentPersonId);
            String pullStreamId = String.valueOf(channel + "_" + toPersonId);
            String publishTitle = channel + "_" + currentPersonId + "_" + toPersonId;

            LiveData liveData = new LiveData(channel, publishStreamId, publishTitle, pullStreamId);
            mZegoLiveVideo.bindLiveVideoView(liveData);

            // On API 23 and above a missing permission ends here, and publishing resumes from
            // onRequestPermissionsResult; older versions publish directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!checkSelfPermission()) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                            REQUEST_PERMISSION_CODE);
                    return;
                }
            }

            startPublishVideo();
        }
    }


    /**
     * 开启百秀直播拉流
     */
    public void startPlayVideo() {
        PyyxLog.i(TAG, TAG_LIVE, "startPlayVideo =" + mLiveVideoData);

        if (mLiveVideoData != null) {
            // Plays the pull stream id bound in startLiveVideo, so it is only meaningful after
            // that bind.
            mZegoLiveVideo.startPlay();
        }
    }

    /**
     * 开启百秀直播推流
     */
    public void startPublishVideo() {
        PyyxLog.i(TAG, TAG_LIVE, "startPublishVideo =" + mLiveVideoData);

        if (mLiveVideoData != null) {
            // Publishes the stream bound in startLiveVideo; success arrives in onPublishSuccess
            // and failure in onPublishError.
            mZegoLiveVideo.startPublish();
        }
    }

    /**
     * 检查权限
     */
    private boolean checkSelfPermission() {
        // True only when both camera and microphone are granted; either one missing triggers the
        // request.
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results follow request order, camera at index 0 and audio at index 1; fewer than two
        // results, such as an empty array from a cancelled request, are ignored.
        if (REQUEST_PERMISSION_CODE == requestCode && grantResults.length >= 2) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                startPublishVideo();
            } else {
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(getContext(), R.string.allow_camera_permission, Toast.LENGTH_LONG).show();
                }
                if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(getContext(), R.string.open_recorder_permission, Toast.LENGTH_LONG).show();
                }

                // On any denial, after one toast per denied permission, the app's system details
                // settings page is opened so the user can grant access manually.
                Intent localIntent = new Intent();
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                startActivity(localIntent);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Timers are stopped first so no runnable fires after the SDK object is destroyed below,
        // then the listeners are removed.
        removeHandlerCallback();
        unregisterConnectionLiveVideo();
        unregisterChangeForegroundOrBackground();
        mZegoLiveVideo.destroyLiveVideo();

        super.onDestroyView();
    }

    protected abstract LiveVideoData initLiveVideoData();

    protected abstract LiveType getLiveType();

    protected abstract long getLiveChannelId();

    protected abstract void liveVideoFailure(LiveStatus liveStatus, String msg);                   //建立直播连接失败

    /**
     * Clearing the session makes later start calls and the null-checked callbacks skip their work;
     * chat listeners stay registered until onDestroyView.
     */
    protected void stopLiveVideo() {
        removeHandlerCallback();
        mLiveVideoData = null;

        mZegoLiveVideo.stopLiveVideo();
    }

    /**
     * Cancels both the background timeout and the two-minute keep-alive.
     */
    private void removeHandlerCallback() {
        mHandler.removeCallbacks(mLiveTimeoutRunnable);
        mHandler.removeCallbacks(mDelayLiveRunnable);
    }

    protected abstract void initData();

    protected void initView(View view) {
        mTextureViewBigVideo = ((TextureView) view.findViewById(R.id.texture_big_video));
        mTextureViewSmallVideo = (TextureView) view.findViewById(R.id.texture_small_video);

        // The small view is passed first and the big view second; registering this fragment as
        // listener routes the SDK callbacks below here.
        mZegoLiveVideo.initView(mTextureViewSmallVideo, mTextureViewBigVideo);
        mZegoLiveVideo.setLiveVideoListener(this);

        mTextureViewSmallVideo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tapping the small preview asks the SDK to swap which stream shows in the small and big
        // views.
        if (v == mTextureViewSmallVideo) {
            mZegoLiveVideo.toggleTextureView();
        }
    }


    @Override
    public void onPublishSuccess(String streamID, String liveChannel, HashMap<String, Object> info) {
        PyyxLog.i(TAG, TAG_LIVE, "onPublishSuccess = " + mLiveVideoData);

        if (mLiveVideoData != null) {
            // Sends the same message type that mToVideoPublishSuccess listens for, so a peer with
            // that handler starts pulling this side's stream.
            VideoMessageManager.getInstance().sendVideoMessage(LiveVideoEnum.STATUS_SEND_LIVE_VIDEO_SUCCESS, mLiveVideoData.getToSessionId(),
                    mLiveVideoData.getRoomId(), null, "建立直播连接", null);
        }
    }

    /**
     * Starts the keep-alive, first run two minutes from now; removing first prevents two chains
     * running if this is called twice.
     */
    protected void delayLiveTime() {
        mHandler.removeCallbacks(mDelayLiveRunnable);
        mHandler.postDelayed(mDelayLiveRunnable, REQUEST_DELAY_DURATION);
    }

    @Override
    public void onPublishError(String streamID, String liveChannel) {
        PyyxLog.i(TAG, TAG_LIVE, "onPublishError");
        // Unlike the success path, this does not check mLiveVideoData before reporting failure.
        liveVideoFailure(LiveStatus.PUBLISH_FAILURE, "推流失败");
    }

    @Override
    public void onPlaySuccess(String streamID, String liveChannel) {
        PyyxLog.i(TAG, TAG_LIVE, "onPlaySuccess");
    }

    @Override
    public void onPlayError(int errorID, String streamID, String liveChannel) {
        PyyxLog.i(TAG, TAG_LIVE, "onPlayError");
        liveVideoFailure(LiveStatus.PULL_FAILURE, "拉流失败");
    }

    @Override
    public void onCreateLiveSuccess(LiveData liveData) {
        PyyxLog.i(TAG, TAG_LIVE, "onCreateLiveSuccess");
        // A stopped session, where mLiveVideoData is null, gets no success handling or statistics.
        if (mLiveVideoData != null) {
            liveVideoSuccess(liveData, mLiveVideoData);
        }
    }

    @Override
    public void onConnectLiveTimeOut() {
        PyyxLog.i(TAG, TAG_LIVE, "onConnectLiveTimeOut");
        liveVideoFailure(LiveStatus.LIVE_TIMEOUT, "建立直播连接超时");
    }

    /**
     * Statistics are always sent, but only the side whose data is marked isSelfPerson reports the
     * room; friend sessions use the call carrying the type ordinal, and match sessions use the V2
     * call without it.
     */
    protected void liveVideoSuccess(LiveData liveData, LiveVideoData liveVideoData) {

        statisticsLiveConnectionSuccess();

        if (liveVideoData.isSelfPerson()) {

            if (getLiveType() == LiveType.FRIEND_LIVE) {
                mLiveVideoPresenter.updateLiveRoomReport(liveVideoData.getRoomId(), getLiveType().ordinal(),
                        liveVideoData.getToPersonId(), getLiveChannelId());
            } else {
                mLiveVideoPresenter.updateLiveRoomReportV2(liveVideoData.getRoomId(),
                        liveVideoData.getToPersonId(), getLiveChannelId());
            }
        }
    }

    /**
     * Reads mLiveVideoData rather than a parameter, so it relies on the caller's null check in
     * onCreateLiveSuccess.
     */
    private void statisticsLiveConnectionSuccess() {
        Map<String, Object> properties = new HashMap<>();
        properties.put(StatisticsConstant.Field.USER_1_ID.toString(), mLiveVideoData.getFromPersonId());
        properties.put(StatisticsConstant.Field.USER_2_ID.toString(), mLiveVideoData.getToPersonId());
        StatisticsHelper.zhugeTrack(getContext(), StatisticsConstant.Event.ONE_V_ONE_LIVE_CONNECTION_SUCCESS.toString(), properties);

    }

    @Override
    public void onLoginFail() {
        PyyxLog.i(TAG, TAG_LIVE, "onLoginFail");
        // The peer is told with a STATUS_MATCH_CHANGE message before the failure is reported
        // locally; nothing happens without a session.
        if (mLiveVideoData != null) {
            VideoMessageManager.getInstance().sendVideoMessage(
                    LiveVideoEnum.STATUS_MATCH_CHANGE, mLiveVideoData.getToSessionId(),
                    mLiveVideoData.getRoomId(), null, "直播登录失败", null);

            liveVideoFailure(LiveStatus.LOGIN_FAILURE, "直播登录失败");
        }
    }


    /**
     * The bitmap is delivered through onTakeLiveViewSnapshot, which does nothing here, so
     * subclasses override it to use the snapshot.
     */
    protected void takeVideoViewSnapshot() {
        if (mZegoLiveVideo != null) {
            mZegoLiveVideo.takeLiveViewSnapshot();
        }
    }

    @Override
    public void onTakeLiveViewSnapshot(Bitmap bitmap) {

    }

    @Override
    public void onPlayQualitySuccess() {
        PyyxLog.i(TAG, TAG_LIVE, "onPlayQualitySuccess");
    }


    protected void reportLive(long toPersonId, long channelId, ReportType reportType, File reportImage) {
        // Passes the report straight to the presenter; it does not depend on mLiveVideoData.
        mLiveVideoPresenter.reportUser(toPersonId, channelId, reportType, reportImage);
    }


    public void setAudioEnable(boolean enable) {
        // Like setFrontCam, this uses the SDK object created in onViewCreated, so calling it
        // earlier fails.
        mZegoLiveVideo.enableSpeaker(enable);
    }

    public void setFrontCam(boolean flag) {
        mZegoLiveVideo.setFrontCam(flag);
    }

}
