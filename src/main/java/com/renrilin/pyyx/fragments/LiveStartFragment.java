/*
 * Shows the live video start screen for one channel: a pageable, pull-to-refresh list of rooms, a
 * category chooser, and entry points for creating a room, random matching and managing the user's
 * own room. The LiveData passed to newInstance gives the channel id and the end time. A
 * LiveStartPresenter is created in onViewCreated, receives the category, sex and channel filters,
 * and reports back through the ILiveStartView callbacks such as bindRoomList and loadComplete. A
 * single ValueAnimator switches between the room list and the category list. Two delayed runnables
 * run the waiting-dots text and post LIVE_END on the event bus once the live period has ended.
 */
package com.renrilin.pyyx.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brivivan.common.drawable.IconFontDrawable;
import com.brivivan.common.drawable.IconFontDrawableFactory;
import com.brivivan.common.recyclerview.RecyclerAdapter;
import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.brivivan.data.model.LiveData;
import com.brivivan.data.model.LiveRoom;
import com.brivivan.data.model.LiveStartingType;
import com.brivivan.data.model.LiveStatisticsType;
import com.brivivan.data.model.PageData;
import com.brivivan.data.model.RoomCategory;
import com.brivivan.data.model.SexType;
import com.brivivan.data.request.RequestParamsProvider;
import com.brivivan.module.live_room.LiveRoomModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.LiveRoomAddActivity;
import com.renrilin.pyyx.activities.LiveRoomEditActivity;
import com.renrilin.pyyx.activities.LiveVideoMatchActivity;
import com.renrilin.pyyx.activities.LiveVideoRoomActivity;
import com.renrilin.pyyx.adapters.EmptyViewAdapter;
import com.renrilin.pyyx.adapters.holder.EmptyViewModel;
import com.renrilin.pyyx.user.statistics.StatisticsConstant;
import com.renrilin.pyyx.dialog.MyLiveRoomDialog;
import com.renrilin.pyyx.event.LiveStateChangedEvent;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.user.helper.SexHelper;
import com.renrilin.pyyx.helper.StatisticsHelper;
import com.renrilin.pyyx.manager.PermissionManager;
import com.renrilin.pyyx.presenter.live_video.ILiveStartView;
import com.renrilin.pyyx.presenter.live_video.LiveStartPresenter;
import com.renrilin.pyyx.presenter.live_video.LiveVideoData;
import com.renrilin.pyyx.utils.CollectionUtils;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.views.LoadingProgressDialog;
import com.renrilin.pyyx.views.MyToast;

import activity.PersonHomePageActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Works as the view half of the presenter pair. The filter fields mSexType, mCategoryId and
 * mChannelId are read on every loadRoomList call, so changing any of them and then calling
 * loadRoomListWithRefresh reloads the list from the first page.
 */
public class LiveStartFragment extends BaseFragment implements View.OnClickListener,
        SwipyRefreshLayout.OnRefreshListener, ILiveStartView {
    /**
     * Category id meaning "every category"; it is the starting filter, and while it is active each
     * room row shows its category name.
     */
    private static final int ALL_CATEGORY_ID = 0;
    private static final int ANIMATOR_DURATION = 340;
    private static final int CHANGE_TEXT_DURATION = 500;
    /**
     * Extra milliseconds added after the server end time before LIVE_END is posted.
     */
    private static final int END_DELAY = 2000;
    private static final String KEY_LIVE_DATA = "key_live_data";
    /**
     * Text length at which the waiting-dots animation starts again from the plain waiting string.
     */
    private static final int MAX_LENGTH = 8;
    private static final int REQUEST_ADD_ROOM = 100;
    private static final int REQUEST_EDIT_ROOM = 200;
    private ValueAnimator mAnimator;
    private CategoryAdapter mCategoryAdapter;
    private long mCategoryId;
    private long mChannelId;
    private MaterialDialog mChooseSexDialog;
    private Handler mEndHandler;
    private View mIconArrow;
    /**
     * Records whether the room list was visible when the current animation started; onAnimationEnd
     * reads it to decide which side ends up shown.
     */
    private boolean mIsRefreshLayoutVisible;
    private View mLayoutButtonRoom;
    private View mLayoutLiveRoom;
    private View mLayoutRandomMatch;
    private View mLayoutSelectCategory;
    private LiveData mLiveData;
    private LiveStartPresenter mLiveStartPresenter;
    private LiveRoom mMyLiveRoomData;
    private MyLiveRoomDialog mMyLiveRoomDialog;
    /**
     * Set by a category click when the chosen id differs from the current one, so the list reloads
     * only after the switch-back animation has finished.
     */
    private boolean mNeedRefresh;
    private RecyclerView mRecyclerViewCategory;
    private RecyclerView mRecyclerViewRoom;
    private SwipyRefreshLayout mRefreshLayout;
    private RoomAdapter mRoomAdapter;
    private SexType mSexType;
    private TextView mTextAddLiveRoom;
    private TextView mTextMyLiveRoom;
    private TextView mTextRandomMatch;
    private TextView mTextSelectCategory;
    /**
     * Appends one dot to the my-room text every CHANGE_TEXT_DURATION ms and reposts itself. When
     * the length is exactly MAX_LENGTH the text goes back to the waiting string. Callers remove
     * pending posts before reposting so the loop does not run twice.
     */
    private Runnable mWaitingRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTextMyLiveRoom.getText().length() == MAX_LENGTH) {
                mTextMyLiveRoom.setText(R.string.waitting_for_friend);
            } else {
                mTextMyLiveRoom.setText(mTextMyLiveRoom.getText() + ".");
            }
            mTextMyLiveRoom.postDelayed(this, CHANGE_TEXT_DURATION);
        }
    };
    /**
     * Run by mEndHandler once the computed end delay has passed. It only posts the LIVE_END state
     * event; whoever listens on the bus decides what happens next.
     */
    private Runnable mLiveEndRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new LiveStateChangedEvent(LiveStartingType.LIVE_END));
        }
    };

    /**
     * Callbacks from the my-room dialog: exiting first asks for confirmation, and editing records
     * a statistics event and then opens the edit screen for a result.
     */
    private MyLiveRoomDialog.LiveRoomCallBack mLiveRoomCallBack = new MyLiveRoomDialog.LiveRoomCallBack() {
        @Override
        public void exitRoom(long roomId) {
            showExitConfirmDialog(roomId);
        }

        @Override
        public void editRoom(LiveRoom liveRoom) {
            statisticsLiveRoom(StatisticsConstant.Event.ONE_V_ONE_CREATE_EDIT_ROOM, liveRoom.getId());
            startActivityForResult(LiveRoomEditActivity.createIntent(mContext, liveRoom), REQUEST_EDIT_ROOM);
        }
    };
    /**
     * Animated value 0 shows the room list and 1 shows the category list. Category alpha follows
     * the value, the list and buttons fade the other way, and the arrow turns through 0 to 180
     * degrees. For example, at 0.25 the categories are 25% opaque, the list is 75% opaque, and the
     * arrow is at 45 degrees.
     */
    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            mRecyclerViewCategory.setAlpha(value);
            mRefreshLayout.setAlpha(1 - value);
            mLayoutButtonRoom.setAlpha(1 - value);
            mIconArrow.setRotation(180 * value);
        }
    };
    /**
     * Makes all three views visible while they cross-fade. At the end it keeps only the target
     * side: if the list was visible at the start, the list and buttons go GONE and the categories
     * stay; otherwise the reverse.
     */
    private AnimatorListenerAdapter mAnimatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            mRefreshLayout.setVisibility(View.VISIBLE);
            mLayoutButtonRoom.setVisibility(View.VISIBLE);
            mRecyclerViewCategory.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            mRefreshLayout.setVisibility(mIsRefreshLayoutVisible ? View.GONE : View.VISIBLE);
            mLayoutButtonRoom.setVisibility(mIsRefreshLayoutVisible ? View.GONE : View.VISIBLE);
            mRecyclerViewCategory.setVisibility(mIsRefreshLayoutVisible ? View.VISIBLE : View.GONE);
            // The pending category change is applied here rather than at click time, so the reload
            // starts only after the list is visible again.
            if (mNeedRefresh) {
                loadRoomListWithRefresh();
                mNeedRefresh = false;
            }
        }
    };

    /**
     * Factory that stores the LiveData as a serializable argument; initData reads it back and
     * needs it to be present.
     */
    public static LiveStartFragment newInstance(LiveData liveData) {
        LiveStartFragment fragment = new LiveStartFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_LIVE_DATA, liveData);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_start, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView(view);
        loadData();
    }

    private void initData() {
        mLiveData = (LiveData) getArguments().getSerializable(KEY_LIVE_DATA);
        mChannelId = mLiveData.getChannelId();
        mCategoryId = ALL_CATEGORY_ID;
        // The default sex filter is the opposite of the current user's sex.
        mSexType = SexType.toSexType(SexHelper.getCurrentUserOppositeSex());
        startLiveEndCountDown();
    }

    /**
     * Schedules LIVE_END at the server end time plus END_DELAY. The end time is in seconds and is
     * compared with the server clock, not the device clock. For example, an end time 30 s after
     * the server time gives 30000 + 2000 = 32000 ms. An end time already past gives a negative
     * delay, which Handler treats as zero, so the event is posted almost at once.
     */
    private void startLiveEndCountDown() {
        mEndHandler = new Handler();
        long delayMills = mLiveData.getEndTime() * 1000L
                - RequestParamsProvider.getRequestServerTimeMillis()
                + END_DELAY;
        mEndHandler.postDelayed(mLiveEndRunnable, delayMills);
    }

    /**
     * Builds the presenter, then asks for the categories, clears the presenter's joined-room
     * state, loads the user's own room for this channel and loads the first room page with the
     * spinner showing.
     */
    private void loadData() {
        mLiveStartPresenter = new LiveStartPresenter(new LiveRoomModule(), this);
        mLiveStartPresenter.getCategoryList();
        mLiveStartPresenter.clearRoomJoined();
        mLiveStartPresenter.loadMyRoomInfo(mChannelId);
        loadRoomListWithRefresh();
    }

    /**
     * Reloads from the first page and shows the refresh spinner; used after the filters change and
     * after the category animation when mNeedRefresh was set.
     */
    public void loadRoomListWithRefresh() {
        loadRoomList(true);
        showRefreshing();
    }

    private void loadRoomList(boolean isFirstPage) {
        mLiveStartPresenter.loadRoomList(mSexType, mCategoryId, mChannelId, isFirstPage);
    }
    /**
     * The dialog is built only once. Its radio selection therefore reflects mSexType at build
     * time, and later changes come from the dialog itself.
     */
    public void showChooseSexDialog() {
        if (mChooseSexDialog == null) {
            initChooseSexDialog();
        }
        mChooseSexDialog.show();
    }

    private void initChooseSexDialog() {
        mChooseSexDialog = new MaterialDialog.Builder(mContext)
                .title(R.string.choose_sort)
                .customView(R.layout.layout_choose_sex, false)
                .build();
        RadioGroup sexRadioGroup = (RadioGroup) mChooseSexDialog.getCustomView();
        sexRadioGroup.check(getCheckedId());
        // Choosing a radio option changes the sex filter, reloads the first page and closes the
        // dialog in a single step.
        sexRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mSexType = getSexType(checkedId);
                loadRoomListWithRefresh();
                mChooseSexDialog.dismiss();
            }
        });
    }

    /**
     * Maps the current sex filter to a radio button id; any value other than FEMALE or MALE
     * selects the "all" option.
     */
    private int getCheckedId() {
        int checkedId;
        switch (mSexType) {
            case FEMALE:
                checkedId = R.id.rb_female;
                break;
            case MALE:
                checkedId = R.id.rb_male;
                break;
            default:
                checkedId = R.id.rb_all;
                break;
        }
        return checkedId;
    }

    /**
     * Inverse of getCheckedId: an id that is neither female nor male maps to SexType.ALL.
     */
    private SexType getSexType(int checkedId) {
        return checkedId == R.id.rb_female ? SexType.FEMALE :
                checkedId == R.id.rb_male ? SexType.MALE : SexType.ALL;
    }

    private void initView(View view) {
        mRoomAdapter = new RoomAdapter();
        mCategoryAdapter = new CategoryAdapter();
        mRecyclerViewRoom = (RecyclerView) view.findViewById(R.id.recycler_room);
        mRecyclerViewCategory = (RecyclerView) view.findViewById(R.id.recycler_room_type);
        mRecyclerViewRoom.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerViewCategory.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerViewRoom.setAdapter(mRoomAdapter);
        mRecyclerViewCategory.setAdapter(mCategoryAdapter);
        // Draws the thin dividers between category rows.
        mRecyclerViewCategory.addItemDecoration(new CategoryItemDecoration());
        mMyLiveRoomDialog = new MyLiveRoomDialog(mContext, mLiveRoomCallBack);
        mIconArrow = view.findViewById(R.id.icon_arrow);
        mTextAddLiveRoom = (TextView) view.findViewById(R.id.text_add_live_room);
        mTextMyLiveRoom = (TextView) view.findViewById(R.id.text_my_live_room);
        // The same drawable instance is used as the left icon of both room buttons.
        IconFontDrawable drawableLeft = IconFontDrawableFactory
                .createIconFontDrawable(mContext, R.string.icon_home_hl,
                        R.dimen.textsize_24, R.color.transparent_white_70, R.dimen.dp_24);
        mTextAddLiveRoom.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        mTextMyLiveRoom.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);

        mTextSelectCategory = (TextView) view.findViewById(R.id.text_select_room_type);
        mTextRandomMatch = (TextView) view.findViewById(R.id.text_random_match);
        mLayoutSelectCategory = view.findViewById(R.id.layout_select_room_type);
        mLayoutRandomMatch = view.findViewById(R.id.layout_random_match);
        mLayoutLiveRoom = view.findViewById(R.id.layout_live_room);
        mLayoutButtonRoom = view.findViewById(R.id.layout_button_room);
        IconFontDrawable randomIcon = IconFontDrawableFactory
                .createIconFontDrawable(mContext, R.string.icon_random,
                        R.dimen.textsize_20, R.color.white3, R.dimen.dp_20);
        mTextRandomMatch.setCompoundDrawablesWithIntrinsicBounds(randomIcon, null, null, null);

        mRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshListener(this);
        mLayoutSelectCategory.setOnClickListener(this);
        mLayoutRandomMatch.setOnClickListener(this);
        mTextAddLiveRoom.setOnClickListener(this);
        mTextMyLiveRoom.setOnClickListener(this);
        mLayoutLiveRoom.setOnClickListener(this);
        // Takes focus on the root view so its key listener receives the back key.
        interceptBackEvent(view);
    }

    private void interceptBackEvent(View view) {
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean consumed = false;
                // Back is consumed only on key-up and only while the category list is on screen
                // (the refresh layout is not VISIBLE). It then animates back to the room list;
                // otherwise back passes through to the host.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && mRefreshLayout.getVisibility() != View.VISIBLE) {
                    startAlphaAnimation();
                    consumed = true;
                }
                return consumed;
            }
        });
    }

    /**
     * Confirmation before leaving the user's own room; only the positive button destroys the room
     * and records the exit event.
     */
    private void showExitConfirmDialog(final long roomId) {
        new MaterialDialog.Builder(mContext)
                .title(R.string.title_confirm)
                .content(R.string.exit_room_confirm)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .negativeColor(ContextCompat.getColor(mContext, R.color.green_1))
                .positiveColor(ContextCompat.getColor(mContext, R.color.green_1))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        dialog.dismiss();
                        destroyRoom(roomId);
                        statisticsLiveRoom(StatisticsConstant.Event.ONE_V_ONE_CREATE_EXIT_ROOM, roomId);
                    }
                }).show();
    }

    /**
     * Hides the dialog, stops the waiting dots and hides the my-room button. It then asks the
     * presenter to destroy the room and removes the row from the local list right away, without
     * waiting for a reload.
     */
    private void destroyRoom(long roomId) {
        mMyLiveRoomDialog.hide();
        mTextMyLiveRoom.removeCallbacks(mWaitingRunnable);
        mTextMyLiveRoom.setVisibility(View.GONE);
        mLiveStartPresenter.destroyRoom(roomId);
        mRoomAdapter.removeRoom(roomId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the room-list area and the category selector toggle the view with the same
            // animation; only the selector records a statistics event.
            case R.id.layout_live_room:
                startAlphaAnimation();
                break;
            case R.id.layout_select_room_type:
                startAlphaAnimation();
                mLiveStartPresenter.doStatistics(mChannelId, LiveStatisticsType.SELECT_CATEGORY);
                break;
            case R.id.layout_random_match:
                startRandomMatch();
                break;
            case R.id.text_add_live_room:
                createLiveRoom();
                break;
            case R.id.text_my_live_room:
                showMyRoom();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is shown before bind, and bind receives whatever room the last result or load
     * stored, which may still be null if none has been loaded.
     */
    private void showMyRoom() {
        mMyLiveRoomDialog.show();
        mMyLiveRoomDialog.bind(mMyLiveRoomData);
    }

    /**
     * Opens the add-room screen only when the camera and audio permissions are granted. The
     * presenter's CREATE_ROOM statistic is recorded even when the check fails.
     */
    private void createLiveRoom() {
        if (checkLivePermission()) {
            //添加统计
            statisticsCreateRoom();
            startActivityForResult(LiveRoomAddActivity.createIntent(mContext, mChannelId), REQUEST_ADD_ROOM);
        }
        mLiveStartPresenter.doStatistics(mChannelId, LiveStatisticsType.CREATE_ROOM);
    }

    private void statisticsCreateRoom() {
        StatisticsHelper.zhugeTrack(getContext(),
                StatisticsConstant.Event.ONE_V_ONE_CREATE_ROOM,
                StatisticsConstant.Field.USER_ID,
                UserPreferences.getCurrentPersonId());
    }

    private void statisticsRandomMatch() {
        StatisticsHelper.zhugeTrack(getContext(),
                StatisticsConstant.Event.ONE_V_ONE_RANDOM_MATCH,
                StatisticsConstant.Field.USER_ID,
                UserPreferences.getCurrentPersonId());
    }

    /**
     * Same pattern as createLiveRoom: the match screen opens only after the permission check
     * passes, but the RANDOM statistic is recorded either way.
     */
    private void startRandomMatch() {
        if (checkLivePermission()) {
            statisticsRandomMatch();
            startActivity(LiveVideoMatchActivity.createIntent(getActivity(), mLiveData.getChannelId()));
        }
        mLiveStartPresenter.doStatistics(mChannelId, LiveStatisticsType.RANDOM);
    }

    /**
     * Returns true only when the camera and audio permissions are both granted. Otherwise it shows
     * a toast naming what is missing (both, camera only, or recording only) and opens this app's
     * system settings page so the user can grant it.
     */
    private boolean checkLivePermission() {
        boolean granted = true;
        boolean isCameraPermissionGranted = PermissionManager.isCameraPermissionGranted(mContext);
        boolean isAudioPermissionGranted = PermissionManager.isAudioPermissionGranted(mContext);
        if (!isCameraPermissionGranted || !isAudioPermissionGranted) {
            if (!isCameraPermissionGranted && !isAudioPermissionGranted) {
                Toast.makeText(getContext(), R.string.open_camera_recorder_permission, Toast.LENGTH_LONG).show();
            } else if (!isCameraPermissionGranted && isAudioPermissionGranted) {
                Toast.makeText(getContext(), R.string.allow_camera_permission, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getContext(), R.string.open_recorder_permission, Toast.LENGTH_LONG).show();
            }
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + getActivity().getPackageName());
            intent.setData(uri);
            startActivity(intent);
            granted = false;
        }
        return granted;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_ROOM && resultCode == Activity.RESULT_OK && data != null) {
            // The added or edited LiveRoom is expected under the "data" extra as a serializable.
            mMyLiveRoomData = (LiveRoom) data.getSerializableExtra("data");
            mTextMyLiveRoom.setVisibility(View.VISIBLE);
            mTextMyLiveRoom.removeCallbacks(mWaitingRunnable);
            // Earlier posts are removed first so only one dot loop is running.
            mTextMyLiveRoom.post(mWaitingRunnable);
            MyToast.showMsg(R.string.room_added_please_wait);
        } else if (requestCode == REQUEST_EDIT_ROOM && resultCode == Activity.RESULT_OK && data != null) {
            mMyLiveRoomData = (LiveRoom) data.getSerializableExtra("data");
            mMyLiveRoomDialog.bind(mMyLiveRoomData);
            mMyLiveRoomDialog.hide();
        }
        loadRoomList(true);
    }


    @Override
    public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
        if (swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.TOP) {
            loadRoomList(true);
        } else if (swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.BOTTOM) {
            loadRoomList(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopAlphaAnimation();
        mTextMyLiveRoom.removeCallbacks(mWaitingRunnable);
        mEndHandler.removeCallbacks(mLiveEndRunnable);
    }

    /**
     * Update listeners are removed before cancel so the cancel does not drive alpha or rotation
     * changes on views being torn down.
     */
    private void stopAlphaAnimation() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
        }
    }

    /**
     * Ignores the call while an animation is running. The animator is created once with its
     * listeners and then reused. It plays forward when the room list is showing and in reverse
     * when the category list is showing. The direction is captured in mIsRefreshLayoutVisible
     * before playing.
     */
    private void startAlphaAnimation() {
        if (mAnimator == null || !mAnimator.isRunning()) {
            if (mAnimator == null) {
                mAnimator = ValueAnimator.ofFloat(0f, 1f);
                mAnimator.setDuration(ANIMATOR_DURATION);
                mAnimator.addUpdateListener(mAnimatorUpdateListener);
                mAnimator.addListener(mAnimatorListener);
            }
            mIsRefreshLayoutVisible = mRefreshLayout.getVisibility() == View.VISIBLE;
            if (mIsRefreshLayoutVisible) {
                mAnimator.start();
            } else {
                mAnimator.reverse();
            }
        }
    }

    /**
     * Content for the empty row shown when the first page has no rooms.
     */
    private EmptyViewModel getEmptyViewData() {
        EmptyViewModel data = new EmptyViewModel();
        data.setIconStringRes(R.string.icon_home);
        data.setEmptyStringRes(R.string.no_room);
        data.setEmptyDetailStringRes(R.string.click_add_room_or_random);
        return data;
    }

    @Override
    public void bindRoomList(PageData<LiveRoom> data) {
        List<LiveRoom> dataList = data.getDataList();
        if (data.isFirstPage()) {
            mRoomAdapter.clear();
            if (CollectionUtils.isEmpty(dataList)) {
                mRoomAdapter.showEmptyView(getEmptyViewData());
            } else {
                mRoomAdapter.addRoomData(dataList);
            }
            mRoomAdapter.notifyDataSetChanged();
            mRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        } else {
            if (CollectionUtils.isNotEmpty(dataList)) {
                mRoomAdapter.addRoomData(dataList);
                mRoomAdapter.notifyItemRangeInserted(mRoomAdapter.getItemCount() - dataList.size(), dataList.size());
            }
        }
    }

    @Override
    public void bindCategoryList(List<RoomCategory> data) {
        if (!CollectionUtils.isEmpty(data)) {
            mCategoryAdapter.addCategoryData(data);
            mCategoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void bindMyRoom(LiveRoom data) {
        if (data.getId() > 0) {
            mMyLiveRoomData = data;
            mTextMyLiveRoom.setVisibility(View.VISIBLE);
            mTextMyLiveRoom.post(mWaitingRunnable);
        }
    }

    /**
     * Sends one named statistics event with the current user id and the room id as fields.
     */
    private void statisticsLiveRoom(StatisticsConstant.Event event, long roomId) {
        Map<String, Object> map = new HashMap<>();
        map.put(StatisticsConstant.Field.USER_ID.toString(), UserPreferences.getCurrentPersonId());
        map.put(StatisticsConstant.Field.ROOM_ID.toString(), roomId);
        StatisticsHelper.zhugeTrack(getContext(), event.toString(), map);
    }

    @Override
    public void onJoinRoomSuccess(LiveVideoData data, LiveRoom liveRoom) {
        statisticsLiveRoom(StatisticsConstant.Event.ONE_V_ONE_ENTRY_ROOM_SUCCESS, liveRoom.getId());
        startActivity(LiveVideoRoomActivity.createIntent(getContext(), data, liveRoom, mChannelId));
    }

    /**
     * Deferred with post so the spinner is set from the layout's message queue rather than inline.
     */
    public void showRefreshing() {
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
            }
        });
    }

    public void stopRefreshing() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showToast(String message) {
        MyToast.showMsg(message);
    }

    @Override
    public void loadComplete(int currentPage, boolean isHasNext) {
        if (isHasNext) {
            stopRefreshing();
        } else {
            toEndPage();
        }
    }

    /**
     * Limits pulling to the top only, so only a refresh from the first page is still possible.
     */
    public void toEndPage() {
        stopRefreshing();
        mRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean isResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, isResumeOrPause);
        if (isVisibleToUser) {
            if (!isResumeOrPause) {
                loadRoomList(true);
            }
            if (mTextMyLiveRoom.getVisibility() == View.VISIBLE) {
                mTextMyLiveRoom.removeCallbacks(mWaitingRunnable);
                mTextMyLiveRoom.post(mWaitingRunnable);
            }
        } else {
            mTextMyLiveRoom.removeCallbacks(mWaitingRunnable);
        }
    }

    @Override
    public void showProgressBar() {
        LoadingProgressDialog.show(mContext);
    }

    @Override
    public void hideProgressBar() {
        LoadingProgressDialog.dismissDialog();
    }

    /**
     * Divider height is 0.5 dp converted to pixels. The offsets cast it to int, so for example 1.5
     * px becomes 1 px of space.
     */
    private static class CategoryItemDecoration extends RecyclerView.ItemDecoration {
        private static final float DIVIDER_HEIGHT = DisplayHelper.dp2px(0.5f);

        private Paint mPaint;

        public CategoryItemDecoration() {
            mPaint = new Paint();
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(canvas, parent, state);
            drawVertical(canvas, parent);
            mPaint.setColor(ContextCompat.getColor(parent.getContext(), R.color.white_6));
        }

        /**
         * Each divider spans from the parent's left padding plus the child's own left padding to
         * the parent's right edge minus its padding. The first row also gets a divider above it.
         */
        public void drawVertical(Canvas canvas, RecyclerView parent) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int position = params.getViewLayoutPosition();
                if (position == 0) {
                    drawTopDivider(canvas, left, right, child);
                }
                drawDivider(canvas, left, right, child);
            }
        }

        private void drawTopDivider(Canvas canvas, int left, int right, View child) {
            canvas.drawRect(left + child.getPaddingLeft(), child.getTop() - DIVIDER_HEIGHT,
                    right, child.getTop(), mPaint);
        }

        private void drawDivider(Canvas canvas, int left, int right, View child) {
            float dividerLeft = child.getPaddingLeft() + left;
            float dividerTop = child.getBottom();
            canvas.drawRect(dividerLeft, dividerTop, right, dividerTop + DIVIDER_HEIGHT, mPaint);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.set(0, (int) DIVIDER_HEIGHT, 0, (int) DIVIDER_HEIGHT);
            } else {
                outRect.set(0, 0, 0, (int) DIVIDER_HEIGHT);
            }
        }
    }

    private class CategoryHolder extends RecyclerViewHolder<RoomCategory> implements View.OnClickListener {
        private RoomCategory mCategory;
        private TextView mTextRoomType;

        public CategoryHolder(View itemView) {
            super(itemView);
            mTextRoomType = (TextView) findViewById(R.id.text_room_type);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onBind(RoomCategory data) {
            mCategory = data;
            mTextRoomType.setText(data.getName());
        }

        /**
         * Updates the selector label (the "all" string for id 0), marks a reload only if the
         * category really changed, stores the new id and animates back. The reload itself happens
         * at the end of the animation.
         */
        @Override
        public void onClick(View v) {
            mTextSelectCategory.setText(mCategory.getId() == 0 ? getString(R.string.live_room_type_all)
                    : mCategory.getName());
            mNeedRefresh = mCategoryId != mCategory.getId();
            mCategoryId = mCategory.getId();
            startAlphaAnimation();
        }
    }

    /**
     * One view type only; items are appended through addDataList with TYPE_CATEGORY.
     */
    private class CategoryAdapter extends RecyclerAdapter {
        private static final int TYPE_CATEGORY = 0;

        @Override
        public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_CATEGORY) {
                final View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_room_category, viewGroup, false);
                holder = new CategoryHolder(view);
            }
            return holder;
        }

        public void addCategoryData(List<RoomCategory> data) {
            addDataList(data, TYPE_CATEGORY);
        }
    }

    /**
     * Row for one room. Clicks are handled at the row level and on the avatar.
     */
    private class RoomHolder extends RecyclerViewHolder<LiveRoom> implements View.OnClickListener {
        private ImageView mImageAvatar;
        private LiveRoom mLiveRoom;
        private TextView mTextDescription;
        private TextView mTextMyRoom;
        private TextView mTextRoomName;
        private TextView mTextRoomState;
        private TextView mTextRoomType;
        private TextView mTextSexAge;

        public RoomHolder(View itemView) {
            super(itemView);
            mImageAvatar = (ImageView) findViewById(R.id.image_avatar);
            mTextRoomState = (TextView) findViewById(R.id.text_room_state);
            mTextRoomType = (TextView) findViewById(R.id.text_room_type);
            mTextRoomName = (TextView) findViewById(R.id.text_room_name);
            mTextSexAge = (TextView) findViewById(R.id.text_sex_age);
            mTextDescription = (TextView) findViewById(R.id.text_description);
            mTextMyRoom = (TextView) findViewById(R.id.text_my_room);
            mImageAvatar.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onBind(LiveRoom data) {
            mLiveRoom = data;
            bindPersonInfo();
            bindRoomInfo();
        }

        /**
         * The category label is shown only under the "all" filter. Own rooms show the my-room
         * marker instead of distance and creation time.
         */
        private void bindRoomInfo() {
            mTextRoomName.setText(mLiveRoom.getName());
            mTextRoomState.setText(mLiveRoom.getRoomState());
            if (mCategoryId == ALL_CATEGORY_ID) {
                mTextRoomType.setVisibility(View.VISIBLE);
                mTextRoomType.setText(getString(R.string.live_room_category, mLiveRoom.getCategoryName()));
            } else {
                mTextRoomType.setVisibility(View.GONE);
            }
            if (isMyRoom()) {
                mTextDescription.setVisibility(View.GONE);
                mTextMyRoom.setVisibility(View.VISIBLE);
            } else {
                mTextDescription.setVisibility(View.VISIBLE);
                mTextMyRoom.setVisibility(View.GONE);
                mTextDescription.setText(getString(R.string.distance_and_create_time, mLiveRoom.getDistance(),
                        mLiveRoom.getCreateTime()));
            }
            // Rooms whose state text differs from the waiting string are drawn at half opacity; a
            // waiting room is fully opaque.
            boolean needBlur = !getString(R.string.live_room_waiting).equals(mLiveRoom.getRoomState());
            itemView.setAlpha(needBlur ? 0.5f : 1f);
        }

        private void bindPersonInfo() {
            ImageLoadHelper.bindImageView(mImageAvatar, mLiveRoom.getAvatar(), R.drawable.default_user_avatar);
            SexHelper.bindTextViewSexAndAge(mLiveRoom.getSex(), mLiveRoom.getAge(), mTextSexAge);
        }

        @Override
        public void onClick(View v) {
            if (v == mImageAvatar) {
                PersonHomePageActivity.Companion.open(LiveStartFragment.this.mContext, mLiveRoom.getPersonId());
            } else if (isMyRoom()) {
                showMyRoom();
            } else if (v == itemView) {
                joinRoom();
            }
        }

        /**
         * Ownership is decided by comparing the room's person id with the signed-in user's id.
         */
        private boolean isMyRoom() {
            return UserPreferences.getCurrentPersonId() == mLiveRoom.getPersonId();
        }

        /**
         * The join confirmation and the entry statistic happen only when the permission check
         * passes.
         */
        private void joinRoom() {
            if (checkLivePermission()) {
                showJoinRoomDialog(mLiveRoom);
                statisticsLiveRoom(StatisticsConstant.Event.ONE_V_ONE_ENTRY_ROOM, mLiveRoom.getId());
            }
        }
    }

    /**
     * Holds room rows plus the empty row; TYPE_EMPTY comes from the base adapter.
     */
    private class RoomAdapter extends EmptyViewAdapter {
        private static final int TYPE_ROOM = 100;

        @Override
        public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup viewGroup, int viewType) {
            RecyclerViewHolder holder = null;
            if (viewType == TYPE_ROOM) {
                final View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_room, viewGroup, false);
                holder = new RoomHolder(view);
            } else if (viewType == TYPE_EMPTY) {
                holder = EmptyViewHolder.createLiveRoomEmpty(viewGroup);
            }
            return holder;
        }

        public void addRoomData(List<LiveRoom> data) {
            addDataList(data, TYPE_ROOM);
        }

        /**
         * Finds the room's position by id among the TYPE_ROOM items and removes it if the position
         * is valid. It then tells the list about the removal and about the rows after it, so their
         * positions are bound again.
         */
        public void removeRoom(long roomId) {
            int position = findPosition(getViewTypes(), roomId);
            if (validatePosition(position)) {
                remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, getItemCount() - position);
            }
        }

        @Override
        public long getViewId(Object itemData) {
            return itemData instanceof LiveRoom ? ((LiveRoom) itemData).getId() : 0;
        }

        @Override
        public int[] getViewTypes() {
            return new int[]{TYPE_ROOM};
        }
    }

    /**
     * Joining happens only after the user confirms. The presenter then calls onJoinRoomSuccess to
     * open the room.
     */
    private void showJoinRoomDialog(final LiveRoom roomData) {
        new MaterialDialog.Builder(mContext)
                .title(R.string.title_confirm)
                .content(R.string.join_room_confirm)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .negativeColor(ContextCompat.getColor(mContext, R.color.green_1))
                .positiveColor(ContextCompat.getColor(mContext, R.color.green_1))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        dialog.dismiss();
                        mLiveStartPresenter.joinRoom(roomData, mChannelId);
                    }
                }).show();
    }
}
