/*
 * Drives a live video match page, moving from a loading overlay to a live session through
 * LiveVideoMatchPresenter. The base onCreate runs initData, which stores the subclass's
 * LiveVideoData and channel, and then shows the fragment. Only after that does this onCreate
 * register with EventBus and build the presenter, so the presenter receives the data that initData
 * stored. EventBus events hide the loading view, ask for exit confirmation or close the page.
 * While loading, a repeating handler task asks the presenter for a tip every three seconds.
 * Sliding the video view restarts matching, and onDestroy either leaves the match or leaves the
 * live session, depending on whether a session was bound.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivan.common.drawable.IconFontDrawable;
import com.brivivan.common.drawable.IconFontDrawableFactory;
import com.brivivan.data.model.LiveMatchType;
import com.brivivan.module.live_video.LiveVideoModule;
import com.renrilin.pyyx.PyyxLog;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.chat.VideoMessageManager;
import com.renrilin.pyyx.event.ExitMatchLiveVideoEvent;
import com.renrilin.pyyx.event.LiveVideoEvent;
import com.renrilin.pyyx.fragments.BaseLiveVideoFragment;
import com.renrilin.pyyx.live.LiveVideoEnum;
import com.renrilin.pyyx.presenter.live_video.ILiveVideoMatchView;
import com.renrilin.pyyx.presenter.live_video.LiveVideoData;
import com.renrilin.pyyx.presenter.live_video.LiveVideoMatchPresenter;
import com.renrilin.pyyx.views.MyToast;
import com.renrilin.pyyx.widgets.fab.FloatingActionButton;

import de.greenrobot.event.EventBus;

public abstract class BaseLiveVideoMatchActivity extends BaseLiveVideoActivity implements ILiveVideoMatchView {
    private static final String TAG = BaseLiveVideoMatchActivity.class.getSimpleName();

    /**
     * Interval in milliseconds between random loading tips, used both for the first delay and for
     * each repeat.
     */
    private static final long SHOW_TIP_TIME = 3000;

    private FloatingActionButton mFloatingActionButtonExit;
    private LiveVideoMatchPresenter mLiveVideoMatchPresenter;

    private Handler mHandler = new Handler();

    private View mViewLoading;
    private TextView mTextViewTip;

    /**
     * Set by ExitMatchLiveVideoEvent. The finish is deferred to onResume rather than done inside
     * the event handler.
     */
    private boolean mNeedFinish;

    /**
     * It is null while matching and is set by initData or bindMatchData. onDestroy uses it to
     * decide between exitMatch and exitLive.
     */
    private LiveVideoData mLiveVideoData;

    private long mChannelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNeedFinish = false;
        EventBus.getDefault().register(this);
        mLiveVideoMatchPresenter = new LiveVideoMatchPresenter(new LiveVideoModule(), this, mLiveVideoData);
        // Shows the overlay and starts the tip loop. The first tip is posted after SHOW_TIP_TIME,
        // by which time the presenter above already exists.
        initLoadView();
    }

    protected void startMatchLiveVideo() {
        mLiveVideoMatchPresenter.matchLiveVideo(LiveMatchType.MATCH_APPLY);
    }

    protected void exitMatch() {
        mLiveVideoMatchPresenter.exitMatch();
    }

    protected void changeMatchLive() {
        mLiveVideoMatchPresenter.changeMatchLiveVideo();
    }

    protected void requestLiveTips() {
        mLiveVideoMatchPresenter.requestLiveTips();
    }

    @Override
    protected void initData() {
        super.initData();
        // This runs inside super.onCreate, before the presenter is created and before showFragment
        // reads mChannelId and mLiveVideoData.
        mLiveVideoData = initLiveVideoData();
        mChannelId = initChannelId();
    }

    protected abstract LiveVideoData initLiveVideoData();

    protected abstract long initChannelId();

    protected void initLoadView() {
        showLoadingView();
    }

    protected void registerVideoAfterMatch() {

        mLiveVideoMatchPresenter.registerVideoAfterMatch();
    }

    protected void unregisterVideoAfterMatch() {
        mLiveVideoMatchPresenter.unregisterVideoAfterMatch();
    }

    @Override
    protected void showFragment() {
        showLiveVideoFragment(mChannelId, mLiveVideoData, null, BaseLiveVideoFragment.LiveType.MATCH_LIVE);
    }

    @Override
    protected void initView() {
        mViewLoading = findViewById(R.id.layout_loading);
        mTextViewTip = (TextView) findViewById(R.id.text_tip);
        // Returning true consumes every touch on the loading overlay, so nothing underneath
        // responds while a match is pending.
        mViewLoading.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mFloatingActionButtonExit = (FloatingActionButton) findViewById(R.id.fab_exit);
        mFloatingActionButtonExit.setImageDrawable(createMenuIcon(this, R.string.icon_close));
        mFloatingActionButtonExit.setOnClickListener(mOnClickExitListener);
        mViewLoading.setVisibility(View.VISIBLE);
        // Pulling is disabled while loading. hideLoadingView then calls showTarget on the same
        // view.
        getLivePullToRefreshView().setEnabled(false);
    }

    protected static IconFontDrawable createMenuIcon(Context context, @StringRes int icon) {
        return IconFontDrawableFactory.createIconFontDrawable(context,
                icon, R.dimen.dp_24, R.color.white_2, R.dimen.dp_24);
    }

    public void onEventMainThread(LiveVideoEvent liveVideoEvent) {
        // LIVE_FAILURE closes the page through doLiveExit, EXIT asks the user to confirm, and
        // LIVE_SUCCESS removes the loading overlay. Other event types are ignored.
        if (liveVideoEvent.getType() == LiveVideoEvent.Type.LIVE_FAILURE) {

            PyyxLog.i(TAG, "live", "onEventMainThread change");
            doLiveExit(liveVideoEvent.getLiveStatus(), liveVideoEvent.getDescprtion());

        } else if (liveVideoEvent.getType() == LiveVideoEvent.Type.EXIT) {
            PyyxLog.i(TAG, "live", "onEventMainThread exit");
            showExitConfirmDialog();
        } else if (liveVideoEvent.getType() == LiveVideoEvent.Type.LIVE_SUCCESS) {
            PyyxLog.i(TAG, "live", "onEventMainThread hide loading");
            hideLoadingView();
        }
    }

    private View.OnClickListener mOnClickExitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    public void doLiveExit(BaseLiveVideoFragment.LiveStatus liveStatus, String descprtion) {
        PyyxLog.i(TAG, "live", "doLiveExit liveStatus= " + liveStatus + " description=" + descprtion);
        // Whatever the liveStatus, the user sees the same network failure toast. The status and
        // description are only logged.
        Toast.makeText(this, R.string.network_connection_failure, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void receiveOppositeExit() {
        Toast.makeText(this, R.string.opposite_already_exit_room, Toast.LENGTH_SHORT).show();
        finish();
    }

    private void showExitConfirmDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.live_exit_dialog_title)
                .content(R.string.live_exit_dialog_message)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .negativeColor(ContextCompat.getColor(this, R.color.green_1))
                .positiveColor(ContextCompat.getColor(this, R.color.green_1))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PyyxLog.i(TAG, "live", "onResume mNeedFinish = " + mNeedFinish);
        if (mNeedFinish) {
            finish();
        }
    }


    /**
     * 停止匹配，并在页面恢复时关闭页面
     *
     * @param exitMatchLiveVideoEvent
     */
    public void onEventMainThread(ExitMatchLiveVideoEvent exitMatchLiveVideoEvent) {
        PyyxLog.i(TAG,"live","ExitMatchLiveVideoEvent");
        mNeedFinish = true;
        stopLiveMatch();
    }

    protected void showLoadingView() {
        startShowTipRunnable();
        mViewLoading.setVisibility(View.VISIBLE);
    }

    protected void startShowTipRunnable() {
        // Removing any pending post first keeps only one tip loop running when showLoadingView is
        // called repeatedly.
        stopShowTipRunnable();
        mHandler.postDelayed(mShowTipRunnable, SHOW_TIP_TIME);
    }

    private void stopShowTipRunnable() {
        mHandler.removeCallbacks(mShowTipRunnable);
    }

    private Runnable mShowTipRunnable = new Runnable() {
        @Override
        public void run() {
            mLiveVideoMatchPresenter.randomShowTip();
            // The task reposts itself, so tips keep coming until stopShowTipRunnable removes it.
            mHandler.postDelayed(mShowTipRunnable, SHOW_TIP_TIME);
        }
    };

    protected void hideLoadingView() {
        stopShowTipRunnable();
        mViewLoading.setVisibility(View.GONE);
        getLivePullToRefreshView().showTarget();
    }

    @Override
    protected void onDestroy() {
        stopShowTipRunnable();
        mLiveVideoMatchPresenter.onDestroy();
        EventBus.getDefault().unregister(this);
        // When no live data is bound, only the match request is cancelled. Otherwise the other
        // side is sent an exit video message and the presenter leaves that room.
        if (mLiveVideoData == null) {
            this.exitMatch();
        } else {

            this.exitLive();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only on its first press and only once the loading overlay is gone,
        // meaning a live session is showing. During loading, back falls through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && mViewLoading.getVisibility() == View.GONE) {
            showExitConfirmDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitLive() {
        PyyxLog.i(TAG, "live", "exit " + mLiveVideoData);
        if (mLiveVideoData != null) {
            VideoMessageManager.getInstance().sendVideoMessage(LiveVideoEnum.STATUS_EXIT_LIVE, mLiveVideoData.getToSessionId(), mLiveVideoData.getRoomId(), null, "退出直播", null);
            mLiveVideoMatchPresenter.exit(mLiveVideoData);
        }
    }

    protected void stopLiveMatch() {
        stopShowTipRunnable();
        mLiveVideoMatchPresenter.stopMatchLive();
    }

    @Override
    public void showToast(String message) {
        MyToast.showMsg(message);
    }

    @Override
    public void bindMatchData(LiveVideoData liveVideoData) {
        mLiveVideoData = liveVideoData;
        // A stored session starts right away only if the fragment is visible. A null liveVideoData
        // is still stored, which clears the current session.
        if (getLiveVideoFragment().isVisible() && liveVideoData != null) {
            getLiveVideoFragment().startLiveVideo(liveVideoData);
        }
    }

    @Override
    public void bindLoadingTip(String tip) {
        mTextViewTip.setText(tip);
    }

    @Override
    public void onSlideFinished(boolean slideTop) {
        super.onSlideFinished(slideTop);
        showLoadingView();
        // Clearing the data before showFragment gives the new fragment no session, and a later
        // onDestroy would call exitMatch rather than exitLive.
        mLiveVideoData = null;
        showFragment();
        // A slide to the top switches the live session and asks the presenter to change the match.
        // Any other slide starts a fresh MATCH_APPLY match request.
        if (slideTop) {
            mLiveVideoMatchPresenter.changeLive();
            changeMatchLive();
        } else {
            startMatchLiveVideo();
            mLiveVideoMatchPresenter.matchLiveVideo(LiveMatchType.MATCH_APPLY);
        }
    }


}
