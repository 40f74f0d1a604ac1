/*
 * A self-reposting Runnable on the main thread's Handler moves the pager forward one page per
 * interval. startAutoScroll and stopAutoScroll set the flag and manage the pending task, and
 * scrollOnce decides the next page.
 */
package com.renrilin.pyyx.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that moves to the next page every interval milliseconds while auto scroll is on;
 * with cycle on, the last page is followed by the first.
 */
public class AutoScrollViewPager extends ViewPager {

    private static final long DEFAULT_INTERVAL = 1500;

    /**
     * The main Looper runs page changes on the UI thread, whichever thread starts the scroll.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mInterval = DEFAULT_INTERVAL;
    private boolean mCycle = true;
    private boolean mAutoScroll;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            if (mAutoScroll) {
                // A new interval takes effect at the next repost.
                mHandler.postDelayed(this, mInterval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        mAutoScroll = true;
        // Clearing any pending task first keeps repeated starts from stacking several timers.
        mHandler.removeCallbacks(mScrollTask);
        mHandler.postDelayed(mScrollTask, mInterval);
    }

    public void stopAutoScroll() {
        mAutoScroll = false;
        mHandler.removeCallbacks(mScrollTask);
    }

    public boolean isAutoScroll() {
        return mAutoScroll;
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }

    public void setCycle(boolean cycle) {
        mCycle = cycle;
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // Empty or single-page adapters never move, though the task keeps reposting.
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next >= count) {
            // Without cycle the pager stays on the last page, while the timer keeps running.
            if (!mCycle) {
                return;
            }
            // The wrap to page 0 is not animated, so it does not visibly scroll back through every
            // page.
            setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending task but leaves mAutoScroll set, so isAutoScroll stays true and
        // scrolling resumes only through startAutoScroll.
        mHandler.removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }
}
