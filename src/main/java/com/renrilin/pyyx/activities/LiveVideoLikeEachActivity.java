/*
 * Waiting screen shown after two users like each other in a live video match, showing both avatars
 * over a ripple with a countdown while the other side joins the channel. Both createIntent
 * variants fill the same extras, which initData reads back before the base class sets up; only the
 * sending side then sends a LIKE_EACH_SUCCESS video message carrying its own profile. A 61-second
 * timer drives the countdown, and when it runs out the presenter reports a timeout and the screen
 * slides out. Hiding the loading view and destroying the activity both cancel that timer.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivan.data.model.Person;
import com.brivivan.module.live_video.LiveVideoModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.chat.VideoMessageManager;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.live.LiveVideoEnum;
import com.renrilin.pyyx.presenter.IToastView;
import com.renrilin.pyyx.presenter.live_video.LiveVideoData;
import com.renrilin.pyyx.presenter.live_video.LiveVideoDataExpand;
import com.renrilin.pyyx.presenter.live_video.LiveVideoLikeEachPresenter;
import com.renrilin.pyyx.utils.JSONUtils;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.views.MyToast;
import com.renrilin.pyyx.views.RippleBackground;
import com.renrilin.pyyx.widgets.fab.FloatingActionButton;

import java.io.Serializable;

public class LiveVideoLikeEachActivity extends BaseLiveVideoMatchActivity implements View.OnClickListener, IToastView {

    private static final String TAG = LiveVideoMatchActivity.class.getSimpleName();
    private static final String KEY_PERSON = "to_person";
    private static final String KEY_TYPE_LIKE = "type_like";

    /**
     * For the inviting side: the caller gives the channel id and the type is SEND, which later
     * triggers sendLiveInvite.
     */
    public static Intent createIntent(Context context, @NonNull LiveVideoData liveVideoData, @NonNull Person toPerson, long channelId) {
        Intent intent = new Intent(context, LiveVideoLikeEachActivity.class);
        intent.putExtra("data", liveVideoData);
        intent.putExtra(KEY_PERSON, toPerson);
        intent.putExtra("channel_id", channelId);
        intent.putExtra(KEY_TYPE_LIKE, LikeType.SEND);
        return intent;
    }

    /**
     * For the receiving side: the channel id comes from the expanded data itself and the type is
     * RECEIVER, so no invite is sent back.
     */
    public static Intent createIntent(Context context, @NonNull LiveVideoDataExpand liveVideoData, @NonNull Person toPerson) {
        Intent intent = new Intent(context, LiveVideoLikeEachActivity.class);
        intent.putExtra("data", liveVideoData);
        intent.putExtra(KEY_PERSON, toPerson);
        intent.putExtra("channel_id", liveVideoData.getChannelId());
        intent.putExtra(KEY_TYPE_LIKE, LikeType.RECEIVER);
        return intent;
    }

    private Person mToPerson;
    private View mViewLickLoading;
    private RippleBackground mRipple;
    private ImageView mImageAvatarMe, mImageAvatarFriend;
    private TextView mTextWaitCountDown;
    private LikeType mLikeType;
    private FloatingActionButton mButtonExit;
    private long mChannelId;
    private LiveVideoData mLiveVideoData;
    private LiveVideoLikeEachPresenter mPresenter;

    @Override
    protected int initContentViewLayout() {
        return R.layout.activity_live_video_like_each;
    }

    @Override
    protected void initData() {
        // The fields are filled before super.initData so that any base-class call to
        // initLiveVideoData or initChannelId already sees them.
        mToPerson = (Person) getIntent().getSerializableExtra(KEY_PERSON);
        mLikeType = (LikeType) getIntent().getSerializableExtra(KEY_TYPE_LIKE);
        mLiveVideoData = (LiveVideoData) getIntent().getSerializableExtra("data");
        // A missing channel id reads as 0.
        mChannelId = getIntent().getLongExtra("channel_id", 0);

        super.initData();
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
        mViewLickLoading = findViewById(R.id.layout_lick_loading);
        // Returning true consumes every touch on the overlay, so views beneath it cannot be tapped
        // while waiting.
        mViewLickLoading.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mRipple = (RippleBackground) findViewById(R.id.image_ripple);
        mImageAvatarMe = (ImageView) findViewById(R.id.image_avatar_me);
        mImageAvatarFriend = (ImageView) findViewById(R.id.image_avatar_friend);
        mTextWaitCountDown = (TextView) findViewById(R.id.text_wait_count_down);
        mButtonExit = (FloatingActionButton) findViewById(R.id.fab_like_exit);
        mButtonExit.setImageDrawable(createMenuIcon(this, R.string.icon_close));
        mButtonExit.setOnClickListener(this);

        ImageLoadHelper.bindImageView(mImageAvatarMe, UserPreferences.currentPerson().getLiveCover());
        ImageLoadHelper.bindImageView(mImageAvatarFriend, mToPerson.getLiveCover());

        mRipple.startRippleAnimation();
        // Each tick writes to mTextWaitCountDown, so the timer is started only after that view has
        // been found.
        mWaitResponseTimer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate so mPresenter is already set when any base-class setup runs.
        mPresenter = new LiveVideoLikeEachPresenter(new LiveVideoModule(), this);
        super.onCreate(savedInstanceState);
        registerVideoAfterMatch();
        sendLiveInvite();
    }

    @Override
    protected void initLoadView() {
        // Starts in the waiting state: the overlay and exit button are shown while the base
        // loading view is hidden.
        mViewLickLoading.setVisibility(View.VISIBLE);
        mButtonExit.setVisibility(View.VISIBLE);
        super.hideLoadingView();
    }

    private void sendLiveInvite() {
        // The receiving side sends nothing; only SEND announces the mutual like.
        if (mLikeType == LikeType.SEND) {
            VideoMessageManager.getInstance().sendVideoMessage(LiveVideoEnum.LIKE_EACH_SUCCESS, createLikeEachData(), null, "互相喜欢，等待对方进入", null);
        }
    }

    private LiveVideoDataExpand createLikeEachData() {
        // A JSON round trip copies mLiveVideoData into a separate LiveVideoDataExpand with the
        // same fields; the channel and profile fields are then overwritten with the current
        // user's, so the message describes the sender.
        LiveVideoDataExpand data = JSONUtils.parseJSONObject(JSONUtils.toJson(mLiveVideoData), LiveVideoDataExpand.class);
        Person person = UserPreferences.currentPerson();
        data.setChannelId(mChannelId);
        data.setAvatar(person.getAvatar());
        data.setSex(person.getSex());
        data.setAge(person.getAge());
        data.setDistance(person.getDistance());
        data.setName(person.getName());
        data.setLiveCover(person.getLiveCover());
        return data;
    }

    @Override
    protected void showLoadingView() {
        // The base loading view and the waiting overlay are shown as alternatives, so the overlay
        // and exit button are hidden here.
        super.showLoadingView();
        mViewLickLoading.setVisibility(View.GONE);
        mButtonExit.setVisibility(View.GONE);
    }

    @Override
    protected void hideLoadingView() {
        super.hideLoadingView();
        mRipple.stopRippleAnimation();
        mViewLickLoading.setVisibility(View.GONE);
        mButtonExit.setVisibility(View.GONE);
        // Once the wait ends this way, the timeout path in onFinish can no longer fire.
        mWaitResponseTimer.cancel();
    }

    @Override
    public void onClick(View v) {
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
        mPresenter.onDestroy();
        // Cancelling stops pending ticks from writing to views of a destroyed activity.
        mWaitResponseTimer.cancel();
    }

    /**
     * Which side of the mutual like this screen is on, carried as a serializable intent extra.
     */
    public enum LikeType implements Serializable {
        SEND,
        RECEIVER;
    }

    /**
     * 61 seconds with 1-second ticks: the first tick arrives just under 61000 ms, so integer
     * division shows 60, and onFinish sets 0.
     */
    private static final int WAIT_RESPONSE_TOTAL = 61 * 1000;
    private static final int INTERVAL = 1000;
    private CountDownTimer mWaitResponseTimer = new CountDownTimer(WAIT_RESPONSE_TOTAL, INTERVAL) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTextWaitCountDown.setText(getString(R.string.video_connecting, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            mTextWaitCountDown.setText(getString(R.string.video_connecting, 0));
            // The timeout is reported and the screen exits only when match data exists; otherwise
            // the countdown just stays at 0.
            if (mLiveVideoData != null) {
                mPresenter.timeOutReport(mLiveVideoData.getRoomId(), mLiveVideoData.getToPersonId());
                MyToast.showMsg(R.string.msg_live_timeout);
                slideExit(false);
            }
        }
    };
}
