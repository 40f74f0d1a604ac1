/*
 * Full-screen base for live video pages that hosts a LiveVideoFragment inside a
 * LivePullToRefreshView. onCreate keeps the screen on, makes the status bar transparent, inflates
 * the subclass layout and registers itself as the view's video and drag listener. It then calls
 * initData, initView and showFragment in that order. Each call to showLiveVideoFragment swaps in a
 * new fragment, and the fragment learns whether it is the first one shown during this activity's
 * life.
 */
package com.renrilin.pyyx.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.brivivan.data.model.Person;
import com.renrilin.pyyx.PyyxLog;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.fragments.BaseLiveVideoFragment;
import com.renrilin.pyyx.fragments.LiveVideoFragment;
import com.renrilin.pyyx.presenter.live_video.LiveVideoData;
import com.renrilin.pyyx.widgets.LivePullToRefreshView;

public abstract class BaseLiveVideoActivity extends ActionBarActivity
        implements LivePullToRefreshView.VideoListener,
        LivePullToRefreshView.DragListener {
    private static final String TAG = BaseLiveVideoActivity.class.getSimpleName();
    private LiveVideoFragment mLiveVideoFragment;
    private LivePullToRefreshView mLivePullToRefreshView;
    /**
     * Starts true, is passed into the first fragment's arguments, and is cleared after that first
     * commit.
     */
    private boolean mIsFirstShowLiveFragment = true;

    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setStatusBarColorResource(R.color.transparent);

        setContentView(initContentViewLayout());
        // The pull-to-refresh view doubles as the fragment container, so the live fragment is
        // replaced inside it.
        mLivePullToRefreshView = (LivePullToRefreshView) findViewById(R.id.fragment_container);
        mLivePullToRefreshView.setVideoListener(this);
        mLivePullToRefreshView.setDragListener(this);
        initData();
        initView();
        showFragment();
    }

    protected abstract int initContentViewLayout();

    protected void showFragment() {
        showLiveVideoFragment(null);
    }

    protected void initData() {

    }

    protected abstract void initView();

    public void showLiveVideoFragment(LiveVideoData liveVideoData) {
        showLiveVideoFragment(0, liveVideoData, null, null);
    }

    /**
     * A new LiveVideoFragment replaces the current one on every call. A channelId of 0 selects the
     * createBundle overload that takes no channel.
     */
    public void showLiveVideoFragment(long channelId, LiveVideoData liveVideoData, Person person, BaseLiveVideoFragment.LiveType roomType) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        mLiveVideoFragment = new LiveVideoFragment();
        if (channelId != 0) {
            mLiveVideoFragment.setArguments(LiveVideoFragment.createBundle(channelId, liveVideoData, person, roomType, mIsFirstShowLiveFragment));
        } else {
            mLiveVideoFragment.setArguments(LiveVideoFragment.createBundle(liveVideoData, person, roomType, mIsFirstShowLiveFragment));
        }
        // commitAllowingStateLoss lets the swap go through even after the activity has saved its
        // state, at the risk of the change being lost if the state is restored.
        fragmentTransaction.replace(R.id.fragment_container, mLiveVideoFragment).commitAllowingStateLoss();
        if (mIsFirstShowLiveFragment) {
            mIsFirstShowLiveFragment = false;
        }
    }

    public LiveVideoFragment getLiveVideoFragment() {
        return mLiveVideoFragment;
    }

    public LivePullToRefreshView getLivePullToRefreshView() {
        return mLivePullToRefreshView;
    }

    @Override
    public void onSlideFinished(boolean slideTop) {
        PyyxLog.i(TAG, "live", "onSlideFinished fromUser=" + slideTop);
    }

    @Override
    public void onDragStart() {
        // Starting a drag closes any popup the visible fragment has open, so it does not stay over
        // the sliding content.
        if (mLiveVideoFragment != null && mLiveVideoFragment.isVisible()) {
            mLiveVideoFragment.dismissDialogPopupWindow();
        }
    }
}
