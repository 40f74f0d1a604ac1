/*
 * Shows the waiting screen for a one-to-one live video call. It reads the call data, channel id
 * and the other person's avatar from its launch Intent and shows both avatars with a ripple
 * animation. A 61-second countdown runs in the title while the loading view is up. When the
 * countdown ends with call data present, the timeout is reported through the presenter and the
 * screen closes. Other connection failures close it with a network toast.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivan.data.model.LiveRoom;
import com.brivivan.module.live_video.LiveVideoModule;
import com.renrilin.pyyx.PyyxLog;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.fragments.BaseLiveVideoFragment;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.presenter.IToastView;
import com.renrilin.pyyx.presenter.live_video.LiveVideoData;
import com.renrilin.pyyx.presenter.live_video.LiveVideoDataExpand;
import com.renrilin.pyyx.presenter.live_video.LiveVideoLikeEachPresenter;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.views.MyToast;
import com.renrilin.pyyx.views.RippleBackground;

public class LiveVideoRoomActivity extends BaseLiveVideoMatchActivity implements View.OnClickListener, IToastView {

    private static final String TAG = LiveVideoRoomActivity.class.getSimpleName();

    /**
     * Extra keys written by createIntent and read back in initData; the call object travels under
     * the literal "data" key in both places.
     */
    private static final String KEY_CHANNEL_ID = "channel_id";
    private static final String KEY_TO_PERSON_AVATAR = "to_person_id";

    /**
     * 61000 ms with a tick every 1000 ms, so the title starts at about 60 and steps down once per
     * second.
     */
    private static final int WAIT_RESPONSE_TOTAL = 61 * 1000;
    private static final int INTERVAL = 1000;

    private RippleBackground mRipple;
    private ImageView mImageAvatarMe;
    private ImageView mImageAvatarFriend;
    private TextView mTextViewTitle;

    private long mChannelId;
    private String mToPersonAvatar;

    private LiveVideoData mLiveVideoData;

    private LiveVideoLikeEachPresenter mPresenter;

    public LiveVideoRoomActivity() {
        mToPersonAvatar = "";
    }

    /**
     * Uses the room's avatar as the other person's picture; the public overloads differ only in
     * where the channel id and avatar come from.
     */
    public static Intent createIntent(Context context, @NonNull LiveVideoData liveVideoData, @NonNull LiveRoom liveRoom, long channelId) {
        return createIntent(context, liveVideoData, channelId, liveRoom.getAvatar());
    }

    public static Intent createIntent(Context context, @NonNull LiveVideoDataExpand liveVideoData) {
        return createIntent(context, liveVideoData, liveVideoData.getChannelId(), liveVideoData.getFromAvatar());
    }

    private static Intent createIntent(Context context, @NonNull LiveVideoData liveVideoData, long channelId, String toPersonAvatar) {
        Intent intent = new Intent(context, LiveVideoRoomActivity.class);
        intent.putExtra("data", liveVideoData);
        intent.putExtra(KEY_CHANNEL_ID, channelId);
        intent.putExtra(KEY_TO_PERSON_AVATAR, toPersonAvatar);
        return intent;
    }

    @Override
    protected int initContentViewLayout() {
        return R.layout.activity_live_video_room;
    }

    @Override
    protected void initData() {
        // Extras are read before super.initData, so initLiveVideoData and initChannelId return
        // them from then on. A missing channel id becomes 0, and a missing avatar extra becomes
        // null, replacing the empty default set in the constructor.
        mLiveVideoData = (LiveVideoData) getIntent().getSerializableExtra("data");
        mChannelId = getIntent().getLongExtra(KEY_CHANNEL_ID, 0);
        mToPersonAvatar = getIntent().getStringExtra(KEY_TO_PERSON_AVATAR);
        super.initData();
    }

    @Override
    public void doLiveExit(BaseLiveVideoFragment.LiveStatus liveStatus, String description) {
        PyyxLog.i(TAG, "live", "doLiveExit liveStatus= " + liveStatus + " description=" + description);
        // Every status except LIVE_TIMEOUT shows a network-failure toast and closes the screen;
        // LIVE_TIMEOUT is only logged and leaves the screen open.
        if (BaseLiveVideoFragment.LiveStatus.LIVE_TIMEOUT != liveStatus) {
            Toast.makeText(this, R.string.network_connection_failure, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected LiveVideoData initLiveVideoData() {
        return mLiveVideoData;
    }

    @Override
    protected long initChannelId() {
        return mChannelId;
    }

    @Override
    protected void initView() {
        super.initView();
        mRipple = (RippleBackground) findViewById(R.id.image_ripple);
        mImageAvatarMe = (ImageView) findViewById(R.id.image_avatar_me);
        mImageAvatarFriend = (ImageView) findViewById(R.id.image_avatar_friend);
        mTextViewTitle = (TextView) findViewById(R.id.text_title);

        // The current user's avatar comes from preferences and the other person's from the Intent
        // extra.
        ImageLoadHelper.bindImageView(mImageAvatarMe, UserPreferences.currentPerson().getAvatar(), 0);
        ImageLoadHelper.bindImageView(mImageAvatarFriend, mToPersonAvatar, 0);
    }

    /**
     * Built with the instance, so one timer serves the activity's whole life; only the
     * loading-view and destroy hooks start or cancel it.
     */
    private CountDownTimer mWaitResponseTimer = new CountDownTimer(WAIT_RESPONSE_TOTAL, INTERVAL) {
        public void onTick(long millisUntilFinished) {
            // Integer division turns milliseconds left into whole seconds, e.g. 45300 / 1000 = 45.
            mTextViewTitle.setText(getString(R.string.video_connecting, millisUntilFinished / INTERVAL));
        }

        public void onFinish() {
            mTextViewTitle.setText(getString(R.string.video_connecting, 0));
            // Without call data there is no room or person to report, so the title stays at 0 and
            // the screen stays open.
            if (mLiveVideoData != null) {
                mPresenter.timeOutReport(mLiveVideoData.getRoomId(), mLiveVideoData.getToPersonId());
                MyToast.showMsg(R.string.msg_live_timeout);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is built before super.onCreate so it already exists while base-class setup
        // runs.
        mPresenter = new LiveVideoLikeEachPresenter(new LiveVideoModule(), this);
        super.onCreate(savedInstanceState);
        // Paired with unregisterVideoAfterMatch in onDestroy.
        registerVideoAfterMatch();
        requestLiveTips();
    }

    @Override
    protected void showLoadingView() {
        super.showLoadingView();
        mRipple.startRippleAnimation();
        mWaitResponseTimer.start();
    }

    @Override
    protected void hideLoadingView() {
        mRipple.stopRippleAnimation();
        // Cancelling here keeps a late onFinish from reporting a timeout after loading has ended.
        mWaitResponseTimer.cancel();
        super.hideLoadingView();
    }

    @Override
    public void onClick(View v) {
        //取消接听视频
        finish();
    }

    @Override
    public void showToast(String message) {
        MyToast.showMsg(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterVideoAfterMatch();
        mRipple.stopRippleAnimation();
        // Cancels again in case the screen is destroyed while still loading, so no tick or timeout
        // reaches a finished activity.
        mWaitResponseTimer.cancel();
        mPresenter.onDestroy();
    }
}
