package com.renrilin.widget;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * The card slider's drag helper. It captures the topmost child under the finger and moves it by
 * translation, so the card keeps its layout position: every "left" and "top" here, in the
 * callbacks and in {@link #smoothSlideViewTo}, is the card's translation, and 0, 0 is its place
 * at rest.
 */
class ViewDragHelper {
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;

    private static final int INVALID_POINTER = -1;

    public abstract static class Callback {
        public abstract void onViewDragStateChanged(int state);
        public abstract boolean tryCaptureView(View child, int pointerId);
        public abstract int getViewHorizontalDragRange(View child);
        public abstract int getViewVerticalDragRange(View child);
        public abstract int clampViewPositionHorizontal(View child, int left, int dx);
        public abstract int clampViewPositionVertical(View child, int top, int dy);
        public abstract void onViewReleased(View releasedChild, float xvel, float yvel);
        public abstract void onViewPositionChanged(View changedView, int left, int top, int dx, int dy);
    }

    private final ViewGroup mParent;
    private final Callback mCallback;
    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMaxVelocity;
    private VelocityTracker mVelocityTracker;
    private int mDragState = STATE_IDLE;
    private View mCapturedView;
    private int mActivePointerId = INVALID_POINTER;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;

    private final Runnable mSetIdleRunnable = () -> setDragState(STATE_IDLE);

    private ViewDragHelper(ViewGroup parent, float sensitivity, Callback callback) {
        ViewConfiguration configuration = ViewConfiguration.get(parent.getContext());
        mParent = parent;
        mCallback = callback;
        mScroller = new OverScroller(parent.getContext());
        // A higher sensitivity gives a smaller slop. For example, 0.5 doubles the system slop.
        mTouchSlop = (int) (configuration.getScaledTouchSlop() / sensitivity);
        mMaxVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public static ViewDragHelper create(ViewGroup forParent, float sensitivity, Callback cb) {
        return new ViewDragHelper(forParent, sensitivity, cb);
    }

    public int getViewDragState() {
        return mDragState;
    }

    /**
     * Returns true once a drag has started, so the parent takes the rest of the gesture.
     */
    public boolean shouldInterceptTouchEvent(MotionEvent ev) {
        processTouchEvent(ev);
        return mDragState == STATE_DRAGGING;
    }

    /**
     * Animate the view's translation to left, top; a view already there goes idle at once.
     */
    public void smoothSlideViewTo(View child, int left, int top) {
        mCapturedView = child;
        int startLeft = (int) child.getTranslationX();
        int startTop = (int) child.getTranslationY();
        if (left == startLeft && top == startTop) {
            mScroller.abortAnimation();
            setDragState(STATE_IDLE);
            return;
        }
        mScroller.startScroll(startLeft, startTop, left - startLeft, top - startTop);
        setDragState(STATE_SETTLING);
    }

    /**
     * Move the settling view one step; call it from each frame while it returns true. With
     * deferCallbacks the idle state is set in a post, outside the current draw or layout pass.
     */
    public boolean continueSettling(boolean deferCallbacks) {
        if (mDragState == STATE_SETTLING) {
            boolean keepGoing = mScroller.computeScrollOffset();
            moveCapturedViewTo(mScroller.getCurrX(), mScroller.getCurrY());
            if (!keepGoing) {
                if (deferCallbacks) {
                    mParent.post(mSetIdleRunnable);
                } else {
                    setDragState(STATE_IDLE);
                }
            }
        }
        return mDragState == STATE_SETTLING;
    }

    public void processTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            resetTracking();
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = ev.getPointerId(0);
                mDownX = mLastX = ev.getX();
                mDownY = mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    break;
                }
                float x = ev.getX(index);
                float y = ev.getY(index);
                if (mDragState == STATE_DRAGGING) {
                    int dx = (int) (x - mLastX);
                    int dy = (int) (y - mLastY);
                    moveCapturedViewTo(
                            mCallback.clampViewPositionHorizontal(mCapturedView, (int) mCapturedView.getTranslationX() + dx, dx),
                            mCallback.clampViewPositionVertical(mCapturedView, (int) mCapturedView.getTranslationY() + dy, dy));
                    // The fraction left over by the int step is kept for the next move.
                    mLastX += dx;
                    mLastY += dy;
                } else if (mDragState == STATE_IDLE) {
                    // The card the finger went down on is captured once the finger passes the slop
                    // along an axis it may be dragged on.
                    View child = findTopChildUnder(mDownX, mDownY);
                    if (child != null && isPastSlop(child, x - mDownX, y - mDownY)
                            && mCallback.tryCaptureView(child, mActivePointerId)) {
                        mCapturedView = child;
                        mLastX = x;
                        mLastY = y;
                        setDragState(STATE_DRAGGING);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragState == STATE_DRAGGING) {
                    // A cancel lets the card go with no fling.
                    boolean up = action == MotionEvent.ACTION_UP;
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
                    mCallback.onViewReleased(mCapturedView, up ? mVelocityTracker.getXVelocity(mActivePointerId) : 0,
                            up ? mVelocityTracker.getYVelocity(mActivePointerId) : 0);
                    // A release that starts no settle leaves the card where it is.
                    if (mDragState == STATE_DRAGGING) {
                        setDragState(STATE_IDLE);
                    }
                }
                resetTracking();
                break;
        }
    }

    /**
     * A drag range of 0 keeps moves along that axis from starting a drag.
     */
    private boolean isPastSlop(View child, float dx, float dy) {
        return (mCallback.getViewHorizontalDragRange(child) > 0 && Math.abs(dx) > mTouchSlop)
                || (mCallback.getViewVerticalDragRange(child) > 0 && Math.abs(dy) > mTouchSlop);
    }

    private View findTopChildUnder(float x, float y) {
        for (int i = mParent.getChildCount() - 1; i >= 0; i--) {
            View child = mParent.getChildAt(i);
            float left = child.getLeft() + child.getTranslationX();
            float top = child.getTop() + child.getTranslationY();
            if (x >= left && x < left + child.getWidth() && y >= top && y < top + child.getHeight()) {
                return child;
            }
        }
        return null;
    }

    private void moveCapturedViewTo(int left, int top) {
        int dx = left - (int) mCapturedView.getTranslationX();
        int dy = top - (int) mCapturedView.getTranslationY();
        if (dx != 0 || dy != 0) {
            mCapturedView.setTranslationX(left);
            mCapturedView.setTranslationY(top);
            mCallback.onViewPositionChanged(mCapturedView, left, top, dx, dy);
        }
    }

    private void setDragState(int state) {
        mParent.removeCallbacks(mSetIdleRunnable);
        if (mDragState != state) {
            mDragState = state;
            mCallback.onViewDragStateChanged(state);
            if (state == STATE_IDLE) {
                mCapturedView = null;
            }
        }
    }

    private void resetTracking() {
        mActivePointerId = INVALID_POINTER;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
