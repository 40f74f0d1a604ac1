/*
 * Adds detection of upward vertical flings to a ViewPager while keeping its horizontal paging.
 * onInterceptTouchEvent tracks the start point and active pointer. It takes the touch stream when
 * a drag turns clearly vertical while the pager is idle; otherwise the decision falls to the
 * ViewPager. onTouchEvent gives every event to a GestureDetector first, and an upward fling calls
 * OnFlingUpListener with the current page. The scroll state comes from a page change listener that
 * is registered only while the view is attached to a window.
 */
package com.renrilin.pyyx.views;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 使得向上的竖直滑动能被触发
 */
public class VerticalGestureViewPager extends ViewPager {

    private static final int INVALID_POINTER = -1;
    /**
     * Starts idle so a vertical drag can be taken before any scroll-state callback arrives.
     */
    private int mScrollState = SCROLL_STATE_IDLE;

    private int mActivePointerId;
    private float mInitialX;
    private float mInitialY;
    private int mTouchSlop;
    private int mMinFlingVelocity;
    private GestureDetector mGestureDetector;
    private boolean mShouldIntercept;
    private OnFlingUpListener mOnFlingUpListener;
    /**
     * Mirrors the pager's scroll state so that onInterceptTouchEvent ignores vertical motion while
     * a page is dragging or settling.
     */
    private OnPageChangeListener mOnPageChangeListener = new SimpleOnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            mScrollState = state;
        }
    };


    public VerticalGestureViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);

        GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float dx = e2.getX() - mInitialX;
                float absDx = Math.abs(dx);
                float dy = e2.getY() - mInitialY;
                float absDy = Math.abs(dy);

                boolean result = false;
                // Only upward flings count. dy must be negative, the vertical speed must exceed
                // the minimum fling velocity, and the vertical distance from the recorded down
                // must be more than twice the horizontal one.
                if (Math.abs(velocityY) > mMinFlingVelocity && absDy > 2 * absDx && dy < 0) {
                    result = true;
                }
                if (result && mOnFlingUpListener != null) {
                    // Reports the page that is showing when the fling is detected.
                    mOnFlingUpListener.onFlingUp(getCurrentItem());
                }
                return result;
            }
        };

        mGestureDetector = new GestureDetector(context, listener);
    }

    public VerticalGestureViewPager(Context context) {
        this(context, null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mInitialX = event.getX();
                mInitialY = event.getY();
                mActivePointerId = MotionEventCompat.getPointerId(event, 0);

                // The down goes to the ViewPager so it can set up its own drag tracking; this
                // class never takes the stream on a down by itself.
                return super.onInterceptTouchEvent(event);
            }
            case MotionEvent.ACTION_MOVE: {
                final int activePointerId = mActivePointerId;
                if (activePointerId == INVALID_POINTER) {
                    // No active pointer since the last up or cancel.
                    mShouldIntercept = false;
                    break;
                }
                // While a page is dragging or settling, vertical motion is left to the ViewPager.
                if (mScrollState == SCROLL_STATE_IDLE) {
                    final int pointerIndex = MotionEventCompat.findPointerIndex(event, activePointerId);
                    final float x = MotionEventCompat.getX(event, pointerIndex);
                    final float dx = x - mInitialX;
                    final float xDiff = Math.abs(dx);
                    final float y = MotionEventCompat.getY(event, pointerIndex);
                    final float dy = y - mInitialY;
                    final float yDiff = Math.abs(dy);

                    // With xDiff 12 and yDiff 30 the move is vertical once 30 exceeds the slop,
                    // since 30 > 24. The test runs again on every idle move, so an early
                    // horizontal move does not block a later vertical one.
                    mShouldIntercept = yDiff > mTouchSlop && yDiff > 2 * xDiff;
                    break;
                }
                mShouldIntercept = false;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mActivePointerId = INVALID_POINTER;
                // Clears the decision so the next gesture starts from the ViewPager's own
                // interception.
                mShouldIntercept = false;
                break;
            }
            case MotionEventCompat.ACTION_POINTER_UP: {
                final int pointerIndex = MotionEventCompat.getActionIndex(event);
                if (MotionEventCompat.getPointerId(event, pointerIndex) == mActivePointerId) {
                    // The active pointer went up; continue with another pointer from its position.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mInitialX = MotionEventCompat.getX(event, newPointerIndex);
                    mInitialY = MotionEventCompat.getY(event, newPointerIndex);
                    mActivePointerId = MotionEventCompat.getPointerId(event, newPointerIndex);
                }
                break;
            }
        }


        // The ViewPager's own interception check runs only when the vertical test has not already
        // taken the stream.
        return mShouldIntercept || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event first. A detected fling consumes that event; otherwise the
        // ViewPager handles it for paging.
        boolean result = mGestureDetector.onTouchEvent(event);
        return result || super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is added here and removed on detach, so it is registered only while the
        // view is attached.
        addOnPageChangeListener(mOnPageChangeListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeOnPageChangeListener(mOnPageChangeListener);
    }

    public OnFlingUpListener getOnFlingUpListener() {
        return mOnFlingUpListener;
    }

    public void setOnFlingUpListener(OnFlingUpListener onFlingUpListener) {
        mOnFlingUpListener = onFlingUpListener;
    }

    public interface OnFlingUpListener {
        void onFlingUp(int position);
    }
}
