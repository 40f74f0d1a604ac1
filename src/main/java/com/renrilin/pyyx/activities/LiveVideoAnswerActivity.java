package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.brivivan.data.model.LiveVideoRoom;
import com.brivivan.data.model.Person;
import com.brivivan.module.live_video.LiveVideoModule;
import com.brivivan.module.person.PersonModule;
import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.chat.MessageFilterListener;
import com.renrilin.pyyx.chat.VideoMessageManager;
import com.renrilin.pyyx.event.ExitMatchLiveVideoEvent;
import com.renrilin.pyyx.event.LiveVideoEvent;
import com.renrilin.pyyx.fragments.BaseLiveVideoFragment;
import com.renrilin.pyyx.live.LiveVideoEnum;
import com.renrilin.pyyx.live.LiveVideoHelper;
import com.renrilin.pyyx.presenter.live_video.ILiveVideoAnswerView;
import com.renrilin.pyyx.presenter.live_video.LiveVideoAnswerPresenter;
import com.renrilin.pyyx.presenter.live_video.LiveVideoData;
import com.renrilin.pyyx.utils.JSONUtils;
import com.renrilin.pyyx.views.MyToast;
import com.renrilin.pyyx.widgets.VideoAnswerView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

/**
 * Screen for a one-to-one video call, either placing it (CALL) or receiving it (ANSWER). It waits
 * up to 60 s for the other side before closing.
 */
public class LiveVideoAnswerActivity extends BaseLiveVideoActivity implements ILiveVideoAnswerView,
        VideoAnswerView.ButtonCallback {

    private static final String KEY_PERSON = "person";

    private static final String KEY_TYPE = "type";

    private static final String KEY_LIVE_RESPONSE = "liveResponse";

    private LiveVideoAnswerPresenter mPresenter;

    private Person mPerson;
    private LiveVideoData mLiveVideoData;

    private VideoAnswerView mVideoAnswerView;
    private View mViewBackground;

    private long mPersonId;
    private long mRoomId = INVALID_ROOM_ID;
    private VideoAnswerView.ButtonType mButtonType;

    private boolean mIsEntryLive;

    private static final long INVALID_ROOM_ID = -1;

    /**
     * These are the message types the listener handles. The same array is used to unregister in
     * onDestroy, so keep it in step with the branches in the listener.
     */
    public static final Integer[] CODES = new Integer[]{
            LiveVideoEnum.LIVE_RESPONSE_ACCEPT.getValue(),
            LiveVideoEnum.LIVE_RESPONSE_DENIED.getValue(),
            LiveVideoEnum.LIVE_RESPONSE_HANGUP.getValue(),
    };

    private MessageFilterListener mVideoMessageListener = new MessageFilterListener() {
        @Override
        public void handler(Integer type, String o) {
            LiveVideoRoom liveVideoRoom = JSONUtils.parseJSONObject(o, LiveVideoRoom.class);
            // Only messages for this call's room are acted on; messages for other rooms are
            // ignored.
            if (LiveVideoHelper.equestLiveRoom(mLiveVideoData, liveVideoRoom)) {
                if (type.intValue() == LiveVideoEnum.LIVE_RESPONSE_ACCEPT.getValue()) {
                    receiveLiveAccept();
                } else if (type.intValue() == LiveVideoEnum.LIVE_RESPONSE_DENIED.getValue()) {
                    Toast.makeText(LiveVideoAnswerActivity.this, R.string.msg_live_denied, Toast.LENGTH_SHORT).show();
                    receiveLiveDenied();
                } else if (type.intValue() == LiveVideoEnum.LIVE_RESPONSE_HANGUP.getValue()) {
                    Toast.makeText(LiveVideoAnswerActivity.this, R.string.msg_live_hangup, Toast.LENGTH_SHORT).show();
                    receiveLiveDenied();
                }
            }
        }
    };

    private LiveRequestTimeoutHandler mTimeoutHandler;

    /**
     * The handler is created here so that it exists before onCreate, and stopTimeout can be called
     * from any later path.
     */
    public LiveVideoAnswerActivity() {
        this.mTimeoutHandler = new LiveRequestTimeoutHandler(this);
    }

    public static Intent createCallIntent(Context context, Person person) {
        Intent intent = new Intent(context, LiveVideoAnswerActivity.class);
        intent.putExtra(KEY_PERSON, person);
        intent.putExtra(KEY_TYPE, VideoAnswerView.ButtonType.CALL.name());
        return intent;
    }

    public static Intent createAnswerIntent(Context context, LiveVideoData liveResponse) {
        Intent intent = new Intent(context, LiveVideoAnswerActivity.class);
        intent.putExtra(KEY_LIVE_RESPONSE, liveResponse);
        intent.putExtra(KEY_TYPE, VideoAnswerView.ButtonType.ANSWER.name());
        return intent;
    }

    @Override
    protected int initContentViewLayout() {
        return R.layout.activity_live_video_answer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.scale_center_out, R.anim.fade_out);

        // 进入用户间通话界面就退出匹配通话界面
        EventBus.getDefault().post(new ExitMatchLiveVideoEvent());

        // These fields are set before super.onCreate, ahead of anything the base class does with
        // the view. With a Person extra, mRoomId stays INVALID_ROOM_ID until bindLiveResponse
        // supplies the room.
        if (getIntent().hasExtra(KEY_PERSON)) {
            this.mPerson = (Person) getIntent().getSerializableExtra(KEY_PERSON);
            this.mPersonId = mPerson.getId();
        } else {
            this.mLiveVideoData = (LiveVideoData) getIntent().getSerializableExtra(KEY_LIVE_RESPONSE);
            this.mPersonId = mLiveVideoData.getToPersonId();
            this.mRoomId = mLiveVideoData.getRoomId();
        }
        String type = getIntent().getStringExtra(KEY_TYPE);
        // A missing or empty type falls back to CALL. A non-empty name that matches no ButtonType
        // makes valueOf throw.
        if (StringUtils.isNotEmpty(type)) {
            this.mButtonType = VideoAnswerView.ButtonType.valueOf(type);
        }
        if (mButtonType == null) {
            this.mButtonType = VideoAnswerView.ButtonType.CALL;
        }
        super.onCreate(savedInstanceState);

        mPresenter = new LiveVideoAnswerPresenter(new LiveVideoModule(),
                new PersonModule(),
                this);
        // An answer intent carries no Person, so the caller's profile is loaded by id and arrives
        // through bindPerson.
        if (this.mPerson == null) {
            mPresenter.loadPerson(this.mPersonId);
        }

        // 注册监听新消息事件
        VideoMessageManager.getInstance().registerVideoMessageListener(mVideoMessageListener, CODES);

        // The caller's timer starts only once the room comes back in bindLiveResponse. The callee
        // starts counting at once.
        if (mButtonType == VideoAnswerView.ButtonType.CALL) {
            mPresenter.sendLiveRequest(mPersonId);
        } else if (mButtonType == VideoAnswerView.ButtonType.ANSWER) {
            startTimeout();
        }

        EventBus.getDefault().register(this);
    }

    @Override
    protected void showFragment() {
        // In CALL mode mLiveVideoData is still null here.
        showLiveVideoFragment(0, mLiveVideoData, mPerson, BaseLiveVideoFragment.LiveType.FRIEND_LIVE);

        // 等待接通时不显示 live video
        getLiveVideoFragment().setNeedShowLiveVideo(false);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in_live, R.anim.fade_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 用户间视频通话忽略显示通知消息
        NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Restores normal notification display once the call screen is no longer in front.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum
                .None);
    }

    @Override
    protected void onDestroy() {
        // The room is exited only if the call was actually connected, and the presenter is
        // destroyed last.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        VideoMessageManager.getInstance().unregisterVideoMessageListener(CODES);
        stopTimeout();
        exitLive();
        mPresenter.onDestroy();
    }

    private void exitLive() {
        if (this.mIsEntryLive) {
            this.mPresenter.exitLive(mRoomId, mPersonId);
        }
    }

    /**
     * live video event 回调
     *
     * @param event 事件
     */
    public void onEventMainThread(LiveVideoEvent event) {
        if (event.getType() == LiveVideoEvent.Type.EXIT) {
            exitLiveVideo();
        } else if (event.getType() == LiveVideoEvent.Type.LIVE_SUCCESS) {
            mVideoAnswerView.hideContent();
            mViewBackground.setVisibility(View.GONE);

            getLiveVideoFragment().showLiveReportGuide();
        } else if (event.getType() == LiveVideoEvent.Type.LIVE_FAILURE) {
            if (BaseLiveVideoFragment.LiveStatus.PULL_FAILURE == event.getLiveStatus()) {
                MyToast.showMsg(getString(R.string.video_fetch_failure));
            } else {
                MyToast.showMsg(getString(R.string.network_connection_failure));
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Before connecting, back acts as hangup for the caller or decline for the callee, so the
        // other side is told. super then finishes the screen.
        if (!this.mIsEntryLive) {
            if (VideoAnswerView.ButtonType.CALL == this.mButtonType) {
                onHangupButtonClicked();
            } else {
                onDeclineButtonClicked();
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void initView() {
        this.mVideoAnswerView = (VideoAnswerView) findViewById(R.id.video_answer_view);
        this.mViewBackground = findViewById(R.id.view_background);
        if (this.mVideoAnswerView != null) {
            this.mVideoAnswerView.setButtonType(mButtonType);
            if (mPerson != null) {
                this.mVideoAnswerView.bindPerson(mPerson);
            }

            // 设置按钮点击回调
            this.mVideoAnswerView.setButtonCallback(this);

            // 界面显示动画
            this.mVideoAnswerView.post(new Runnable() {
                @Override
                public void run() {
                    mVideoAnswerView.showContent();
                }
            });
        }
        // 屏蔽上下刷新
        getLivePullToRefreshView().setEnabled(false);
    }

    @Override
    public void bindPerson(Person person) {
        this.mPerson = person;
        this.mVideoAnswerView.bindPerson(person);
    }

    @Override
    public void bindLiveResponse(LiveVideoData liveVideoData) {
        this.mLiveVideoData = liveVideoData;
        this.mRoomId = liveVideoData.getRoomId();

        // The invite is sent before the finishing check, so the callee is invited even if this
        // screen is closing.
        sendRequestLiveMessage();
        if (!isFinishing()) {
            startLiveVideo(liveVideoData);

            // For the caller, the 60 s count starts from room creation, not from the button press.
            startTimeout();
        }
    }

    /**
     * 启动计时器，等待 60 s
     */
    private void startTimeout() {
        // Clears any pending timeout first, so at most one is queued and a restart resets to the
        // full 60 s.
        stopTimeout();
        Message msg = mTimeoutHandler.obtainMessage(LiveRequestTimeoutHandler.MSG_TIMEOUT);
        // 60 秒后超时
        mTimeoutHandler.sendMessageDelayed(msg, 60 * 1000);
    }

    private void stopTimeout() {
        mTimeoutHandler.removeMessages(LiveRequestTimeoutHandler.MSG_TIMEOUT);
    }

    private void startLiveVideo(LiveVideoData liveVideoData) {
        // The stream is started hidden; showLiveVideo reveals it once the call is accepted.
        getLiveVideoFragment().setNeedShowLiveVideo(false);
        getLiveVideoFragment().startLiveVideo(liveVideoData);
    }

    private void showLiveVideo() {
        getLiveVideoFragment().setNeedShowLiveVideo(true);
        getLiveVideoFragment().showLiveVideo();
    }

    private void sendRequestLiveMessage() {
        if (mLiveVideoData != null) {
            // Uses an empty name in the invite text if the profile has not loaded yet.
            String name = mPerson != null ? mPerson.getName() : "";
            VideoMessageManager.getInstance().sendVideoMessage(
                    LiveVideoEnum.LIVE_INCOMING_CALL, mLiveVideoData,
                    getString(R.string.notification_video_friend_invite, name), "呼叫视频通话", null);
        }
    }

    private void sendHangupMessage() {
        if (mLiveVideoData != null) {
            VideoMessageManager.getInstance().sendVideoMessage(LiveVideoEnum.LIVE_RESPONSE_HANGUP,
                    mLiveVideoData.getToSessionId(), mLiveVideoData.getRoomId(),
                    null, "挂断视频通话", null);
        }
    }

    private void sendAcceptMessage() {
        if (mLiveVideoData != null) {
            VideoMessageManager.getInstance().sendVideoMessage(LiveVideoEnum.LIVE_RESPONSE_ACCEPT,
                    mLiveVideoData.getToSessionId(), mLiveVideoData.getRoomId(),
                    null, "同意视频通话", null);
        }
    }

    private void sendDeclineMessage() {
        if (mLiveVideoData != null) {
            VideoMessageManager.getInstance().sendVideoMessage(LiveVideoEnum.LIVE_RESPONSE_DENIED,
                    mLiveVideoData.getToSessionId(), mLiveVideoData.getRoomId(),
                    null, "拒绝视频通话", null);
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessAcceptRequest() {
        sendAcceptMessage();
        if (!isFinishing()) {
            getLiveVideoFragment().bindPersonInfo(mPerson);
            showLiveVideo();
        }
        // Set even when finishing, so onDestroy still exits the room.
        mIsEntryLive = true;
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Caller side: the callee accepted, so the waiting timer is dropped and the video is shown.
     */
    private void receiveLiveAccept() {
        stopTimeout();
        mVideoAnswerView.showLoading();
        showLiveVideo();
        mIsEntryLive = true;
    }

    private void receiveLiveDenied() {
        stopTimeout();
        mVideoAnswerView.hideContent();
        finish();
    }

    private void onLiveTimeout() {
        // The server is told of the timeout only when a room is known.
        if (mLiveVideoData != null) {
            mPresenter.onLiveWaitResponseTimeOut(mLiveVideoData.getRoomId(),
                    mLiveVideoData.getToPersonId());
        }
        if (VideoAnswerView.ButtonType.CALL == mButtonType) {
            mVideoAnswerView.hideContent();
            Toast.makeText(LiveVideoAnswerActivity.this, R.string.other_not_responding, Toast.LENGTH_SHORT).show();
            finish();
        } else if (VideoAnswerView.ButtonType.ANSWER == mButtonType) {
            mVideoAnswerView.hideContent();
            Toast.makeText(LiveVideoAnswerActivity.this, R.string.not_responding, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void exitLiveVideo() {
        // An EXIT event is handled as a hangup, so the other side gets the hangup message.
        onHangupButtonClicked();
    }

    @Override
    public void onHangupButtonClicked() {
        sendHangupMessage();
        // mRoomId is INVALID_ROOM_ID here if the room was never created.
        this.mPresenter.disconnectLive(mRoomId, mPersonId);
        mVideoAnswerView.hideContent();
        stopTimeout();
        finish();
    }

    @Override
    public void onAcceptButtonClicked() {
        // Stops the timer first, so no timeout fires while the accept request is pending.
        stopTimeout();
        this.mPresenter.acceptRequest(mRoomId, mPersonId);
        mVideoAnswerView.showLoading();
    }

    @Override
    public void onDeclineButtonClicked() {
        sendDeclineMessage();
        this.mPresenter.declineRequest(mRoomId, mPersonId);
        mVideoAnswerView.hideContent();
        finish();
    }

    /**
     * Static with a weak reference, so a queued timeout does not hold the activity. A message
     * arriving after it is collected does nothing.
     */
    private static class LiveRequestTimeoutHandler extends Handler {

        public static final int MSG_TIMEOUT = 0x1;

        private WeakReference<LiveVideoAnswerActivity> mWeakReference;

        public LiveRequestTimeoutHandler(LiveVideoAnswerActivity context) {
            this.mWeakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_TIMEOUT) {
                LiveVideoAnswerActivity context = mWeakReference.get();
                if (context != null) {
                    context.onLiveTimeout();
                }
            }
        }
    }

}
