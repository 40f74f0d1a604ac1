/*
 * Watches vertical swipes over this layout and its children and reports vertical flings, yielding
 * to a configured scrollable child while that child can still scroll in the drag's direction. On a
 * down, onInterceptTouchEvent records the start point. On each move, processMove decides whether
 * the child is handling the drag and whether this layout should take the stream. Once the layout
 * has the stream, onTouchEvent keeps running processMove and feeds events to a GestureDetector
 * whose fling callback calls OnFlingListener with the direction. The start point, last Y and
 * active pointer are shared by both methods and are set only on a down seen by
 * onInterceptTouchEvent.
 */
package com.renrilin.pyyx.views;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.renrilin.pyyx.PyyxLog;
import com.renrilin.pyyx.utils.ScrollableViewHelper;

/**
 * VerticalFlingView 可以对配置的scrollableView内部滑动进行竖直滑动事件的监听
 */
public class VerticalFlingView extends RelativeLayout {

    /**
     * Marks that no pointer is tracked; it is set after an up or cancel so later moves are ignored
     * until the next down.
     */
    private static final int INVALID_POINTER = -1;
    private int mActivePointerId;
    private float mLastMotionY;
    private float mInitialX;
    private float mInitialY;
    /**
     * Pixels the finger must travel vertically before a drag counts as vertical, taken from the
     * paging touch slop.
     */
    private int mTouchSlop;
    private int mMinFlingVelocity;
    private GestureDetector mGestureDetector;
    private OnFlingListener mOnFlingListener;
    private View mScrollableView;
    private boolean mShouldIntercept;
    private ScrollableViewHelper mScrollableViewHelper = new ScrollableViewHelper();
    /**
     * True while processMove finds the scrollable child still able to scroll in the drag's
     * direction; onTouchEvent then consumes events without consulting the fling detector.
     */
    private boolean mIsScrollableViewHandlingTouch = false;

    public VerticalFlingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);

        GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {

            // Returning true from onDown makes the detector report a handled down, so onTouchEvent
            // claims the stream when the down reaches this view and keeps receiving the later
            // events.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Distances are measured from the down recorded in onInterceptTouchEvent, not from
                // e1. For example, dy = -300 and dx = 100 passes because 300 > 200, and with
                // enough speed it reports up = true.
                float dx = e2.getX() - mInitialX;
                float absDx = Math.abs(dx);
                float dy = e2.getY() - mInitialY;
                float absDy = Math.abs(dy);

                boolean result = Math.abs(velocityY) > mMinFlingVelocity && absDy > 2 * absDx;
                if (result && mOnFlingListener != null) {
                    mOnFlingListener.onFling(dy < 0);
                }
                return result;
            }
        };

        mGestureDetector = new GestureDetector(context, listener);
    }

    public VerticalFlingView(Context context) {
        this(context, null);
    }

    /**
     * The child whose scroll position decides whether a vertical drag belongs to it; it is read
     * again on every move.
     */
    public void setScrollableView(View scrollableView) {
        mScrollableView = scrollableView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mInitialX = event.getX();
                mInitialY = event.getY();
                // processMove takes the direction from the change since the previous move, so the
                // last Y starts at the down point.
                mLastMotionY = mInitialY;
                mActivePointerId = MotionEventCompat.getPointerId(event, 0);
                // Each gesture starts undecided: nothing is intercepted until a move qualifies.
                mShouldIntercept = false;
                mIsScrollableViewHandlingTouch = false;
                PyyxLog.d(VerticalFlingView.class.getName(), "onInterceptTouchEvent", "ACTION_DOWN ");
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                processMove(event);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mActivePointerId = INVALID_POINTER;
                break;
            }
        }
        PyyxLog.d(VerticalFlingView.class.getName(), "onInterceptTouchEvent", "result : " + mShouldIntercept);
        return mShouldIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            // Moves that reach this view directly still update the direction and handling flags
            // before the detector sees them.
            case MotionEvent.ACTION_MOVE: {
                processMove(event);
                break;
            }
        }

        // While the child is handling the drag, the event is consumed here without reaching the
        // fling detector or the parent class.
        return mIsScrollableViewHandlingTouch || mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void processMove(MotionEvent event) {
        final int activePointerId = mActivePointerId;
        if (activePointerId == INVALID_POINTER) {
            // No active pointer since the last up or cancel.
            mShouldIntercept = false;
            return;
        }

        try {
            final int pointerIndex = MotionEventCompat.findPointerIndex(event, activePointerId);
            final float x = MotionEventCompat.getX(event, pointerIndex);
            final float dx = x - mInitialX;
            final float xDiff = Math.abs(dx);
            final float y = MotionEventCompat.getY(event, pointerIndex);
            final float dy = y - mInitialY;
            final float yDiff = Math.abs(dy);

            // A move counts as vertical only if it is past the slop and more than twice the
            // horizontal distance. With yDiff 30 and xDiff 12 it qualifies once 30 exceeds the
            // slop, because 30 > 24.
            boolean isVertical = yDiff > mTouchSlop && yDiff > 2 * xDiff;
            // Direction compares against the previous move, not the start, so a finger that
            // reverses midway switches between down and up.
            boolean isDown = isVertical && y > mLastMotionY;
            boolean isUp = isVertical && y < mLastMotionY;

            // The helper is asked for a positive scroll position, with the flag true for a
            // downward drag and false for an upward one. A horizontal or sub-slop move leaves this
            // flag false.
            mIsScrollableViewHandlingTouch = (isDown && mScrollableViewHelper.getScrollableViewScrollPosition(mScrollableView, true) > 0)
                    || (isUp && mScrollableViewHelper.getScrollableViewScrollPosition(mScrollableView, false) > 0);
            PyyxLog.d(VerticalFlingView.class.getName(), "processMove", "ACTION_MOVE mIsScrollableViewHandlingTouch == " + mIsScrollableViewHandlingTouch);

            // Intercepting hands the rest of the stream to onTouchEvent and the fling detector.
            mShouldIntercept = !mIsScrollableViewHandlingTouch && isVertical;
            mLastMotionY = y;
        } catch (Exception e) {
            // If a step throws, the trace is printed and any flag not yet assigned keeps its value
            // from the previous move.
            e.printStackTrace();
        }
    }

    public void setOnFlingListener(OnFlingListener onFlingListener) {
        mOnFlingListener = onFlingListener;
    }

    public interface OnFlingListener {
        /**
         * up is true when the finger ended the fling above the down point recorded at the start of
         * the gesture.
         */
        public void onFling(boolean up);
    }
}
