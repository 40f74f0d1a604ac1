/*
 * Drives the screen where a user swipes through cards of people online in a live session. The
 * presenter supplies the person list, and swiping a card left or right is reported back to it. A
 * 30-second timer counts down on a label and opens the random video match screen when it runs out.
 * The timer runs only while the fragment is visible and no countdown window is shown, and EventBus
 * events start or stop it. Swiping right or tapping like is allowed only once the current user has
 * a live cover; a shared-preference listener re-checks this when the stored user changes.
 */
package com.renrilin.pyyx.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brivivan.common.view.IconFontTextView;
import com.brivivan.data.model.LiveData;
import com.brivivan.data.model.LiveMatchTag;
import com.brivivan.data.model.LiveOnlineList;
import com.brivivan.data.model.LiveStartingType;
import com.brivivan.data.model.Person;
import com.brivivan.data.request.RequestParamsProvider;
import com.brivivan.module.live_video.LiveVideoModule;
import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.LiveVideoLikeEachActivity;
import com.renrilin.pyyx.activities.LiveVideoMatchActivity;
import com.renrilin.pyyx.activities.UploadLiveCoverActivity;
import com.renrilin.pyyx.event.LiveMatchCountDownEvent;
import com.renrilin.pyyx.event.LiveMatchStateChangeEvent;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.helper.LiveMatchCountDownHelper;
import com.renrilin.pyyx.helper.SexHelper;
import com.renrilin.pyyx.manager.PermissionManager;
import com.renrilin.pyyx.presenter.live_video.ILiveMatchStartView;
import com.renrilin.pyyx.presenter.live_video.LiveMatchStartPresenter;
import com.renrilin.pyyx.presenter.live_video.LiveVideoData;
import com.renrilin.pyyx.utils.CollectionUtils;
import com.renrilin.pyyx.utils.DisplayUtils;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.widgets.cardslider.CardSlider;
import com.renrilin.pyyx.widgets.cardslider.SliderAdapter;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 开始直播匹配界面
 */
public class LiveMatchStartFragment extends BaseFragment implements CardSlider.SlideListener, ILiveMatchStartView, View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String TAG = LiveMatchStartFragment.class.getSimpleName();

    private static final String KEY_LIVE_DATA = "key_live_data";

    /**
     * These two constants express the same 30-second span, one in milliseconds for the timer and
     * one in seconds for the first label text, so changing one without the other makes the label
     * disagree with the first tick.
     */
    private static final long RANDOM_MATCHING_TIME_INTERVAL = 30 * 1000; //30 seconds
    private static final int RANDOM_MATCHING_TIME_SECOND = 30;
    private static final int TIME_TICK_TIME = 1000; //1 second
    /**
     * Peak extra scale of the like and dislike icons during a drag: at half a slide the icon
     * reaches 1 + 0.25 = 1.25 times its size.
     */
    private static final float MAX_SCALE_RATE = 0.25f;

    @InjectView(R.id.card_slider)
    CardSlider mCardSlider;
    @InjectView(R.id.layout_dislike)
    LinearLayout mLayoutDislike;
    @InjectView(R.id.layout_like)
    LinearLayout mLayoutLike;
    @InjectView(R.id.text_view_random_matching)
    TextView mTextViewRandomMatching;
    @InjectView(R.id.text_dislike)
    IconFontTextView mIconDislike;
    @InjectView(R.id.text_like)
    IconFontTextView mIconLike;
    @InjectView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;
    @InjectView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @InjectView(R.id.text_name)
    TextView mTextPersonName;
    @InjectView(R.id.text_sex_age)
    IconFontTextView mTextSexAndAge;
    @InjectView(R.id.text_address)
    TextView mTextAddress;
    @InjectView(R.id.layout_person_info)
    LinearLayout mLayoutPerson;
    @InjectView(R.id.tag_container)
    LinearLayout mLayoutTag;

    /**
     * Last list the presenter bound, handed back to it when more people are requested after the
     * final card or by tapping the empty layout.
     */
    LiveOnlineList mCachedLiveOnlineList;
    LiveMatchStartPresenter mPresenter;
    RandomMatchCountDown mRandomMatchCountDown;
    LiveMatchSliderAdapter mAdapter;
    SharedPreferences mCurrentUserSharedPreferences;
    private LiveData mLiveData;

    /**
     * The LiveData travels in the fragment arguments so onViewCreated can read it back, including
     * after the fragment is recreated.
     */
    public static LiveMatchStartFragment newInstance(LiveData liveData) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_LIVE_DATA, liveData);
        LiveMatchStartFragment fragment = new LiveMatchStartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Listening starts here and ends in onDetach, so preference changes are only handled while
        // attached.
        mCurrentUserSharedPreferences = UserPreferences.getSharedPreferences();
        mCurrentUserSharedPreferences.registerOnSharedPreferenceChangeListener(this);


    }

    @Override
    public void onDetach() {
        // Stops the countdown before detaching so no tick or finish arrives at a detached
        // fragment.
        mRandomMatchCountDown.cancel();
        super.onDetach();
        mCurrentUserSharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        mCurrentUserSharedPreferences = null;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration here is paired with unregister in onDestroyView, so events are only
        // received while the view exists.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_live_start, container, false);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        mPresenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come first, because every following step uses the injected views.
        ButterKnife.inject(this, view);

        mLiveData = (LiveData) getArguments().getSerializable(KEY_LIVE_DATA);
        mPresenter = new LiveMatchStartPresenter(new LiveVideoModule(), this);
        // The timer is created here, after the EventBus registration in onCreateView, which is why
        // the start and stop helpers check it for null.
        mRandomMatchCountDown = new RandomMatchCountDown(this, RANDOM_MATCHING_TIME_INTERVAL, TIME_TICK_TIME);

        mAdapter = new LiveMatchSliderAdapter(mContext);
        mCardSlider.setAdapter(mAdapter);
        mCardSlider.setSlideListener(this);
        // Posted so it runs after layout, when the slider's child sizes are known. It puts the
        // name below the card by using the card width as its height: with a child top margin of 40
        // px and width 300 px, the top margin becomes 340 px plus 12 dp. A width of 0 means not
        // yet measured, and the margin is left alone.
        mCardSlider.post(new Runnable() {
            @Override
            public void run() {
                if (mCardSlider.getChildItemWidth() > 0) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTextPersonName.getLayoutParams();
                    lp.topMargin = mCardSlider.getChildMarginTop() + mCardSlider.getChildItemWidth() + DisplayUtils.dip2px(mContext, 12);
                    mTextPersonName.setLayoutParams(lp);
                }
            }
        });

        // Right swipes are enabled only if the user already has a live cover.
        updateSliderRightEnabled();

        mLayoutLike.setOnClickListener(this);
        mLayoutDislike.setOnClickListener(this);
        mLayoutEmpty.setOnClickListener(this);
        mTextViewRandomMatching.setText(getString(R.string.random_matching_time, String.valueOf(RANDOM_MATCHING_TIME_SECOND)));
        mTextViewRandomMatching.setOnClickListener(this);
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser) {
        super.onVisibleToUserChanged(isVisibleToUser);
        if (isVisibleToUser) {
            // Each time the fragment becomes visible, the list is requested again with null
            // instead of the cached list.
            mPresenter.getOnlineListInLive(null);
        }

        // The countdown runs only when the fragment is visible and the countdown window is not
        // showing; otherwise it is cancelled.
        if (isVisibleFragment() && !LiveMatchCountDownHelper.isWindowShow()) {
            mRandomMatchCountDown.start();
        } else {
            mRandomMatchCountDown.cancel();
        }

        // If the live's end time is at or before the server timestamp, the live is marked ended
        // and the change is broadcast to other listeners.
        if (mLiveData.getEndTime() <= RequestParamsProvider.getRequestServerTimeStamp()) {
            mLiveData.setStarting(LiveStartingType.LIVE_IS_END);
            EventBus.getDefault().post(new LiveMatchStateChangeEvent(mLiveData));
        }
    }

    /**
     * Called on the main thread for each countdown event and mirrors the visibility rule in
     * onVisibleToUserChanged: the window showing stops the timer, and the window hidden restarts
     * it if the fragment is visible.
     */
    public void onEventMainThread(LiveMatchCountDownEvent event) {
        if (LiveMatchCountDownHelper.isWindowShow()) {
            stopRandomMatchCountDown();
        } else if (isVisibleFragment()) {
            startRandomMatchCountDown();
        }
    }

    /**
     * Before matching, camera and audio permissions are checked. If either is missing, a toast
     * names what is missing: both, camera only, or otherwise audio only. Then this app's system
     * settings page opens instead of the match screen.
     */
    private synchronized void startLiveVideoMatchActivity() {
        boolean isCameraPermissionOnGranted = PermissionManager.isCameraPermissionGranted(mContext);
        boolean isRecorderPermissionOnGranted = PermissionManager.isAudioPermissionGranted(mContext);
        if (!isCameraPermissionOnGranted || !isRecorderPermissionOnGranted) {
            if (!isCameraPermissionOnGranted && !isRecorderPermissionOnGranted) {
                Toast.makeText(getContext(), R.string.open_camera_recorder_permission, Toast.LENGTH_LONG).show();
            } else if (!isCameraPermissionOnGranted && isRecorderPermissionOnGranted) {
                Toast.makeText(getContext(), R.string.allow_camera_permission, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getContext(), R.string.open_recorder_permission, Toast.LENGTH_LONG).show();
            }
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + getActivity().getPackageName());
            intent.setData(uri);
            startActivity(intent);
        } else {
            startActivity(LiveVideoMatchActivity.createIntent(getActivity(), mLiveData.getId()));
        }
    }

    /**
     * The guards allow an event that arrives when the fragment is not added, or before the timer
     * exists, to do nothing. Calling start on a CountDownTimer begins again from the full 30
     * seconds.
     */
    private void startRandomMatchCountDown() {
        if (isAdded() && mRandomMatchCountDown != null) {
            mRandomMatchCountDown.start();
        }
    }

    private void stopRandomMatchCountDown() {
        if (isAdded() && mRandomMatchCountDown != null) {
            mRandomMatchCountDown.cancel();
        }
    }

    @Override
    public void onCardViewDragged(AdapterView<?> parent, View view, int position, float slideOffset) {
        View targetView;
        if (slideOffset >= 0) {
            targetView = mIconLike;
        } else {
            targetView = mIconDislike;
        }

        float scaleRate;
        if (Math.abs(slideOffset) <= 0.5) {
            scaleRate = 1 + Math.abs(slideOffset) * 2 * MAX_SCALE_RATE;
        } else {
            scaleRate = 1 + (1 - Math.abs(slideOffset)) * 2 * MAX_SCALE_RATE;
        }
        ViewCompat.setScaleX(targetView, scaleRate);
        ViewCompat.setScaleY(targetView, scaleRate);
    }

    @Override
    public void onCardViewStateChanged(int state) {
        // buttons are only usable while the slider is idle
        boolean enabled = false;
        if (state == 0) {
            enabled = true;
        }
        mLayoutDislike.setEnabled(enabled);
        mLayoutLike.setEnabled(enabled);
    }

    @Override
    public void onCardViewSlided(View view, int slidedIndex, int direction) {
        Person slidedPerson = mAdapter.getItem(slidedIndex);
        if (slidedPerson != null) {
            // 0: left, 1: right
            if (direction == 0) {
                mPresenter.slideLeft(slidedPerson, mLiveData.getId());
            } else if (direction == 1) {
                mPresenter.slideRight(slidedPerson, mLiveData.getId());
            }
        }
    }

    /**
     * 卡片停止滚动时返回当前的位置(第一个是0)
     */
    @Override
    public void onCurrentPositionChanged(int currentPosition) {
        // A position equal to the item count is past the last card. getItem then returns null, so
        // bindPerson hides the person details.
        Person currentPerson = mAdapter.getItem(currentPosition);
        bindPerson(currentPerson);

        // After the last card is passed, more people are requested with the cached list. This
        // needs a non-empty adapter and a list that has been bound at least once.
        if (currentPosition == mAdapter.getCount() && mAdapter.getCount() > 0 && mCachedLiveOnlineList != null) {
            mPresenter.getOnlineListInLive(mCachedLiveOnlineList);
        }
    }

    @Override
    public void onCardViewSettleAtInitialPosition(View view, int initialIndex, int direction) {
        startUploadCoverActivity();
    }

    private void startUploadCoverActivity() {
        Intent intent = UploadLiveCoverActivity.createIntent(mContext, true);
        startActivity(intent);
    }

    @Override
    public void showLikeButtons() {
        mLayoutDislike.setVisibility(View.VISIBLE);
        mLayoutLike.setVisibility(View.VISIBLE);
        mLayoutEmpty.setVisibility(View.GONE);
    }

    @Override
    public void hideLikeButtons() {
        mLayoutDislike.setVisibility(View.GONE);
        mLayoutLike.setVisibility(View.GONE);
        mLayoutEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindLiveOnlineList(LiveOnlineList data) {
        mCachedLiveOnlineList = data;
        mAdapter.clear();
        if (CollectionUtils.isNotEmpty(data.getPersonList())) {
            mAdapter.addPersonList(data.getPersonList());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBingo(Person person, LiveVideoData liveVideoData) {
        startActivity(LiveVideoLikeEachActivity.createIntent(mContext, liveVideoData, person, mLiveData.getId()));
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressBar() {
        // Hides the empty layout while loading; hideProgressBar does not bring it back, so a later
        // call to showLikeButtons or hideLikeButtons decides what is shown.
        mLayoutEmpty.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * With null, the details are hidden and the name, address and tags are cleared. Otherwise the
     * distance is shown as the location when present, and the city when it is empty.
     */
    private void bindPerson(Person person) {
        if (person == null) {
            mLayoutPerson.setVisibility(View.GONE);
            mTextPersonName.setText(null);
            mTextAddress.setText(null);
            bindTags(null);
        } else {
            mLayoutPerson.setVisibility(View.VISIBLE);
            mTextPersonName.setText(person.getName());
            String location;
            if (StringUtils.isNotEmpty(person.getDistance())) {
                location = person.getDistance();
            } else {
                location = person.getCity();
            }
            mTextAddress.setText(location);
            SexHelper.bindTextViewSexAndAge(person.getSex(), person.getAge(), mTextSexAndAge);
            bindTags(person.getMatchTag());
        }
    }

    private void bindTags(LiveMatchTag tag) {
        // The container is cleared first so that binding again does not add tags on top of the old
        // ones. Shared tags come first in green, and the other tags follow in white.
        mLayoutTag.removeAllViews();
        if (tag != null) {
            if (CollectionUtils.isNotEmpty(tag.getSameTags())) {
                for (String tagName : tag.getSameTags()) {
                    mLayoutTag.addView(createTagItem(tagName, R.color.green_1));
                }
            }
            if (CollectionUtils.isNotEmpty(tag.getNotSameTags())) {
                for (String tagName : tag.getNotSameTags()) {
                    mLayoutTag.addView(createTagItem(tagName, R.color.white));
                }
            }
        }
    }

    private View createTagItem(String text, @ColorRes int textColor) {
        // The view is inflated against the tag container but not attached, so it gets that
        // container's layout params and the caller adds it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tag_in_live, mLayoutTag, false);

        TextView tagText = (TextView) view.findViewById(R.id.text_tag_name);
        tagText.setText(text);
        tagText.setTextColor(ContextCompat.getColor(mContext, textColor));

        return view;
    }

    /**
     * Seconds come from integer division, so 29,500 ms remaining shows as 29.
     */
    private void onTick(long millisUntilFinished) {
        if (!isDetached()) {
            mTextViewRandomMatching.setText(getString(R.string.random_matching_time, String.valueOf(millisUntilFinished / 1000)));
        }
    }

    /**
     * Runs when the timer expires and also when the label is tapped. It starts matching, or sends
     * the user to the permission settings, and then shows the plain random-matching label.
     */
    private void onFinish() {
        if (!isDetached()) {
            startLiveVideoMatchActivity();
            mTextViewRandomMatching.setText(R.string.label_random_matching);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mLayoutDislike) {
            mCardSlider.slideToLeft();
        } else if (v == mLayoutLike) {
            // Without a live cover, tapping like opens the cover upload screen instead of sliding
            // right.
            if (hasLiveCover()) {
                mCardSlider.slideToRight();
            } else {
                startUploadCoverActivity();
            }

        } else if (v == mTextViewRandomMatching) {
            // Tapping the label matches right away, then cancels the timer so it does not finish
            // again on its own.
            onFinish();
            mRandomMatchCountDown.cancel();
        } else if (v == mLayoutEmpty) {
            // Tapping the empty layout asks for more people, passing the last bound list.
            mPresenter.getOnlineListInLive(mCachedLiveOnlineList);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only a change to this one user key re-checks right swipes, since a newly uploaded cover
        // arrives through the stored user.
        if ("SP_PY_USER".equals(key)) {
            updateSliderRightEnabled();
        }
    }

    private boolean hasLiveCover() {
        // The current user and their person must not be null; an empty or null cover counts as
        // having none.
        Person currentPerson = UserPreferences.getCurrentUser().getPerson();
        return StringUtils.isNotEmpty(currentPerson.getLiveCover());
    }

    private void updateSliderRightEnabled() {
        mCardSlider.setRightEnabled(hasLiveCover());
    }

    /**
     * Holds the people shown as cards, in the order they were added.
     */
    private static class LiveMatchSliderAdapter extends SliderAdapter {
        private Context mContext;
        private List<Person> mPersonList;

        LiveMatchSliderAdapter(Context context) {
            mContext = context;
            mPersonList = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return mPersonList.size();
        }

        private void clear() {
            mPersonList.clear();
        }

        @Override
        public Person getItem(int position) {
            // Returns null for a position outside the list instead of throwing, so callers can use
            // the count itself to detect the end of the list.
            return position >= 0 && position < getCount() ? mPersonList.get(position) : null;
        }

        public void addPersonList(List<Person> personList) {
            if (CollectionUtils.isNotEmpty(personList)) {
                mPersonList.addAll(personList);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new card view is inflated on every call and convertView is not reused. The cover
            // image URL goes through PicResizeUtils, with the default avatar as the placeholder.
            Person person = mPersonList.get(position);

            RoundedImageView imageView = (RoundedImageView) LayoutInflater.from(mContext).inflate(R.layout.item_live_card, parent, false);
            String avatarUrl = PicResizeUtils.getP4Url(person.getLiveCover());
            ImageLoadHelper.bindImageView(imageView, avatarUrl, R.drawable.default_user_avatar);
            return imageView;
        }
    }

    /**
     * A static class holding only a weak reference, so a running timer does not keep a discarded
     * fragment alive. Each callback is passed on only while the fragment is still reachable.
     */
    private static class RandomMatchCountDown extends CountDownTimer {

        private WeakReference<LiveMatchStartFragment> mReference;

        public RandomMatchCountDown(LiveMatchStartFragment liveMatchStartFragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mReference = new WeakReference<>(liveMatchStartFragment);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mReference.get() != null) {
                mReference.get().onTick(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            if (mReference.get() != null) {
                mReference.get().onFinish();
            }
        }
    }
}
