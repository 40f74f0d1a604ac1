/*
 * Shows the live video call screen and adds the camera-switch and exit buttons over the person
 * overlay. Arguments from createBundle are read in initData and handed to the superclasses through
 * initPersonData, initLiveVideoData, getLiveType and getLiveChannelId. Until liveVideoSuccess the
 * buttons and person info stay hidden; on success they are shown according to the room type, and
 * the topic child fragment is added. Success, failure, exit and audio start are reported by
 * posting LiveVideoEvent objects on the default EventBus instead of calling the host directly.
 */
package com.renrilin.pyyx.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivivan.common.drawable.IconFontDrawable;
import com.brivivan.common.drawable.IconFontDrawableFactory;
import com.brivivan.data.model.Person;
import com.renrilin.pyyx.PyyxLog;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.event.LiveVideoEvent;
import com.renrilin.pyyx.live.zego.LiveData;
import com.renrilin.pyyx.presenter.live_video.LiveVideoData;
import com.renrilin.pyyx.widgets.fab.FloatingActionButton;

import de.greenrobot.event.EventBus;

/**
 * The room type set in the arguments decides which overlays appear once the live video succeeds.
 */
public class LiveVideoFragment extends LiveVideoPersonFragment {

    private static final String TAG = LiveVideoFragment.class.getSimpleName();

    /**
     * Argument keys shared with callers; the channel id uses the literal key "channel_id", which
     * only the second createBundle writes.
     */
    public static final String KEY_LIVE_VIDEO = "live_video";
    public static final String KEY_PERSON = "to_person";
    private static final String KEY_LIVE_TYPE = "live_type";
    public static final String KEY_IS_FIRST_SHOW = "key_is_first_show";

    private Person mToPerson;
    private FloatingActionButton mFabTurnCamera;
    private FloatingActionButton mFabExit;
    private LiveVideoData mLiveVideoData;
    /**
     * Stays MATCH_LIVE when the arguments carry no type.
     */
    private BaseLiveVideoFragment.LiveType mRoomType = BaseLiveVideoFragment.LiveType.MATCH_LIVE;

    /**
     * Set only by liveVideoSuccess; both showLiveVideo and showLiveTopicFragment do nothing while
     * it is false.
     */
    private boolean mIsShowLiveVideo = false;
    /**
     * A gate the host can close with setNeedShowLiveVideo so audio and the success event wait, for
     * example while the screen is not in front.
     */
    private boolean mNeedShowLiveVideo = true;
    private boolean mIsFirstShow = false;

    private long mChannelId;

    /**
     * Null data, person or type are left out of the bundle, so initData falls back to null fields
     * and MATCH_LIVE; the first-show flag is always written.
     */
    public static Bundle createBundle(LiveVideoData liveVideoData, Person toPerson,
                                      BaseLiveVideoFragment.LiveType type, boolean isFirshShow) {
        Bundle args = new Bundle();
        if (liveVideoData != null) {
            args.putSerializable(KEY_LIVE_VIDEO, liveVideoData);
        }

        if (toPerson != null) {
            args.putSerializable(KEY_PERSON, toPerson);
        }
        if (type != null) {
            args.putSerializable(KEY_LIVE_TYPE, type);
        }
        args.putBoolean(LiveVideoFragment.KEY_IS_FIRST_SHOW, isFirshShow);
        return args;
    }

    /**
     * When this overload is not used, initData reads a channel id of 0, the default of getLong.
     */
    public static Bundle createBundle(long channelId, LiveVideoData liveVideoData, Person toPerson,
                                      BaseLiveVideoFragment.LiveType type, boolean isFirshShow) {
        Bundle args = createBundle(liveVideoData, toPerson, type, isFirshShow);
        args.putLong("channel_id", channelId);
        return args;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        PyyxLog.i(TAG, "live", "onCreateView ");
        return inflater.inflate(R.layout.layout_live_video, container, false);
    }

    /**
     * initView has assigned the buttons during super.onViewCreated, so they can be hidden here
     * until a stream succeeds.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideFloatVideoView();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // 切换摄像头
        mFabTurnCamera = (FloatingActionButton) view.findViewById(R.id.fab_camera);
        mFabTurnCamera.setOnClickListener(mOnClickListener);
        // Both icons come from createMenuIcon, so they share one size and colour.
        mFabTurnCamera.setImageDrawable(createMenuIcon(mContext, R.string.icon_camera_turn));

        mFabExit = (FloatingActionButton) view.findViewById(R.id.fab_exit);
        mFabExit.setOnClickListener(mOnClickListener);
        mFabExit.setImageDrawable(createMenuIcon(mContext, R.string.icon_close));
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mToPerson = (Person) getArguments().getSerializable(KEY_PERSON);
            mLiveVideoData = (LiveVideoData) getArguments().getSerializable(KEY_LIVE_VIDEO);

            // Missing keys yield 0 and false here.
            mChannelId = getArguments().getLong("channel_id");
            mIsFirstShow = getArguments().getBoolean(KEY_IS_FIRST_SHOW, false);

            BaseLiveVideoFragment.LiveType liveType =
                    (BaseLiveVideoFragment.LiveType) getArguments().getSerializable(KEY_LIVE_TYPE);
            if (liveType != null) {
                mRoomType = liveType;
            }
        }
    }

    @Override
    protected Person initPersonData() {
        return mToPerson;
    }

    @Override
    protected LiveVideoData initLiveVideoData() {
        return mLiveVideoData;
    }

    @Override
    public BaseLiveVideoFragment.LiveType getLiveType() {
        return mRoomType;
    }

    @Override
    protected void liveVideoFailure(BaseLiveVideoFragment.LiveStatus liveStatus, String description) {
        PyyxLog.i(TAG, "live", " liveVideoFailure liveStatus="
                + liveStatus + " description=" + description);
        EventBus.getDefault().post(LiveVideoEvent.liveFailure(liveStatus, description));
    }


    /**
     * The flag is set before the superclass runs so that any call reaching showLiveTopicFragment
     * during super.liveVideoSuccess already sees the video as shown.
     */
    @Override
    protected void liveVideoSuccess(LiveData liveData, LiveVideoData liveVideoData) {
        mIsShowLiveVideo = true;
        super.liveVideoSuccess(liveData, liveVideoData);
        showFloatVideoView();
        showLiveVideo();
    }

    @Override
    protected long getLiveChannelId() {
        return mChannelId;
    }

    /**
     * Turns on audio and posts the success event only when the video has succeeded and the host
     * has not closed the gate; a host that reopens the gate must call this again.
     */
    public void showLiveVideo() {
        // 显示 视频
        if (mIsShowLiveVideo && mNeedShowLiveVideo) {
            setAudioEnable(true);
            EventBus.getDefault().post(LiveVideoEvent.onLiveSuccess());
        }
    }

    public void setNeedShowLiveVideo(boolean needShowLiveVideo) {
        this.mNeedShowLiveVideo = needShowLiveVideo;

    }

    /**
     * Stored before super.startLiveVideo because the superclass may bind the person there, and
     * that leads to showLiveTopicFragment, which reads mLiveVideoData.
     */
    @Override
    public void startLiveVideo(LiveVideoData liveVideoData) {
        mLiveVideoData = liveVideoData;
        super.startLiveVideo(liveVideoData);
    }

    private void hideFloatVideoView() {
        mFabTurnCamera.setVisibility(View.GONE);

        hidePersonInfo();
        mFabExit.setVisibility(View.GONE);
    }

    /**
     * FRIEND_LIVE gets only the buttons and person info; MATCH_LIVE adds the report guide, the
     * topic fragment and, for non-friends, the count button; other types add only the report
     * guide.
     */
    private void showFloatVideoView() {
        mFabExit.setVisibility(View.VISIBLE);
        mFabTurnCamera.setVisibility(View.VISIBLE);
        showPersonInfo();

        if (mRoomType != BaseLiveVideoFragment.LiveType.FRIEND_LIVE) {
            showLiveReportGuide();
        }

        if (mRoomType == BaseLiveVideoFragment.LiveType.MATCH_LIVE && !isFriend()) {
            showCountButton();
        }

        if (mRoomType == BaseLiveVideoFragment.LiveType.MATCH_LIVE) {
            showLiveTopicFragment();
        }
    }

    /**
     * The camera button's selected state holds the camera choice: on the first click isSelected is
     * false, so setFrontCam(true) is called and the button becomes selected, and the next click
     * reverses both.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mFabTurnCamera) {
                boolean isCameraTurn = mFabTurnCamera.isSelected();
                setFrontCam(!isCameraTurn);
                v.setSelected(!isCameraTurn);
            } else if (v == mFabExit) {
                EventBus.getDefault().post(LiveVideoEvent.exitLiveEvent());
            }
        }
    };

    private static IconFontDrawable createMenuIcon(Context context, @StringRes int resId) {
        return IconFontDrawableFactory.createIconFontDrawable(context, resId,
                R.dimen.dp_24, R.color.white_2, R.dimen.dp_24);
    }

    /**
     * Created at most once; the null check in showLiveTopicFragment keeps it from being added
     * twice.
     */
    private LiveTopicFragment mLiveTopicFragment; // 话题

    /**
     * Called both when the overlay is shown and when person info is bound, because the person may
     * arrive before or after the stream succeeds; the fragment is added on whichever call finds
     * the video shown and a person present.
     */
    private void showLiveTopicFragment() {
        if (mRoomType == BaseLiveVideoFragment.LiveType.FRIEND_LIVE || !mIsShowLiveVideo) {
            return;
        }

        if (getToPerson() != null && mLiveTopicFragment == null) {
            mLiveTopicFragment = new LiveTopicFragment();
            mLiveTopicFragment.setArguments(LiveTopicFragment.createInstance(mLiveVideoData.getToSessionId(),
                    getToPerson().getId(), mChannelId, mIsFirstShow));

            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.live_topic_fragment_container, mLiveTopicFragment);
            // commitAllowingStateLoss avoids the IllegalStateException that commit throws once the
            // host state has been saved.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void bindPersonInfo(Person person) {
        super.bindPersonInfo(person);
        showLiveTopicFragment();
    }

    /**
     * The superclass only dismisses popups, so the host activity is closed here.
     */
    @Override
    public void onTimeOut() {
        super.onTimeOut();
        getActivity().finish();
    }
}
