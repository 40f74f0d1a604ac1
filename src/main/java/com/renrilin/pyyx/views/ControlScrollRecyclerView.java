/*
 * Extends the list so scrolling can be switched off while sideways flings are still reported.
 * onInterceptTouchEvent records the down position and checks on each move whether the gesture is
 * mostly horizontal. With scrolling off, it returns that result instead of the parent's, so
 * claimed gestures reach onTouchEvent, which feeds them to a GestureDetector. The detector's fling
 * callback measures from the same recorded down point and tells the HorizontalFlingListener the
 * direction. With scrolling on, both touch methods defer to the parent class.
 */
package com.renrilin.pyyx.views;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.brivivan.common.recyclerview.RecyclerView;

/**
 * use to support horizontal fling
 */

public class ControlScrollRecyclerView extends RecyclerView {

    /**
     * When false, the view does not scroll and skips the parent's touch handling; it only detects
     * horizontal flings.
     */
    private boolean mScroll = true;

    private static final int INVALID_POINTER = -1;

    private int mTouchSlop;
    /**
     * Pointer that went down on ACTION_DOWN; moves are measured from this pointer's position.
     */
    private int mActivePointerId;

    private float mInitialX;
    private float mInitialY;

    /**
     * Result of the latest move check, reset to false on each down; returned from
     * onInterceptTouchEvent only while scrolling is off.
     */
    private boolean mShouldIntercept;

    private GestureDetector mGestureDetector;

    private int mMinFlingVelocity;

    private HorizontalFlingListener mFlingListener;

    public interface HorizontalFlingListener {
        void onFling(boolean isLeft);
    }

    public ControlScrollRecyclerView(Context context) {
        this(context, null);
    }

    public ControlScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewConfiguration vc = ViewConfiguration.get(context);
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity();
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);

        GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true makes the detector report true for ACTION_DOWN, so onTouchEvent
                // claims the gesture and the later moves and the up reach the detector.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                float xDist = e2.getX() - mInitialX;
                float xDiff = Math.abs(xDist);

                float yDiff = Math.abs(e2.getY() - mInitialY);

                // The fling must beat the platform's minimum fling speed and go at least twice as
                // far across as down. For example, 120 px left and 40 px down passes (120 > 80)
                // and reports isLeft = true because xDist is negative.
                boolean isHorizontalFling = Math.abs(velocityX) > mMinFlingVelocity && xDiff > 2 * yDiff;

                if (isHorizontalFling) {
                    if (mFlingListener != null) {
                        mFlingListener.onFling(xDist < 0);
                    }
                }

                return isHorizontalFling;
            }
        };

        mGestureDetector = new GestureDetector(context, gestureListener);
    }


    /**
     * 设置是否scroll
     * 默认为true,为false时仅响应横向fling事件
     *
     * @param scroll
     */
    public void setScroll(boolean scroll) {
        this.mScroll = scroll;
    }

    public boolean isScroll() {
        return this.mScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mScroll) {
            return mGestureDetector.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                // On ACTION_DOWN, index 0 is the pointer that starts the gesture.
                mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
                mShouldIntercept = false;
                break;
            case MotionEventCompat.ACTION_POINTER_UP:
                break;

            case MotionEvent.ACTION_MOVE:
                processMove(ev);
                break;

        }
        // With scrolling off, the gesture is taken from the children only when the move check says
        // so, so taps on items still reach them.
        return mScroll ? super.onInterceptTouchEvent(ev) : mShouldIntercept;
    }

    private void processMove(MotionEvent ev) {

        if (mActivePointerId == INVALID_POINTER) {
            mShouldIntercept = false;
            return;
        }

        try {
            final int pointerIndex = MotionEventCompat.findPointerIndex(ev, mActivePointerId);

            final float x = MotionEventCompat.getX(ev, pointerIndex);
            final float xDiff = Math.abs(x - mInitialX);

            final float y = MotionEventCompat.getY(ev, pointerIndex);
            final float yDiff = Math.abs(y - mInitialY);

            // The gesture is claimed once it passes the paging touch slop and is mostly sideways.
            // For example, 30 px across and 10 px down claims it if the slop is under 30, while 30
            // across and 20 down does not (30 < 40).
            mShouldIntercept = xDiff > mTouchSlop && xDiff > 2 * yDiff;

        } catch (Exception e) {
            // If the pointer can't be found and reading its coordinates throws, the error is
            // logged and the previous decision stays in place.
            ThrowableExtension.printStackTrace(e);
        }


    }

    public void setFlingListener(HorizontalFlingListener listener) {
        mFlingListener = listener;
    }
}
