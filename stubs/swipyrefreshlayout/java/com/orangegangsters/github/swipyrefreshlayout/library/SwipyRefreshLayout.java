// Stand-in for SwipyRefreshLayout (fork with OnDragActionListener): pull down at the top or up at the bottom of its child to refresh.
package com.orangegangsters.github.swipyrefreshlayout.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class SwipyRefreshLayout extends ViewGroup {
    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    public interface OnDragActionListener {
        void start(SwipyRefreshLayoutDirection direction);

        void end(SwipyRefreshLayoutDirection direction);
    }

    private final ProgressBar mProgress;
    protected final int mTouchSlop;
    private final float mTriggerDistance;

    private SwipyRefreshLayoutDirection mDirection = SwipyRefreshLayoutDirection.TOP;
    private SwipyRefreshLayoutDirection mRefreshDirection = SwipyRefreshLayoutDirection.TOP;
    private OnRefreshListener mListener;
    private OnDragActionListener mDragListener;
    private boolean mRefreshing;

    private float mDownY;
    private SwipyRefreshLayoutDirection mDragDirection;
    private float mDragDistance;

    public SwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = 64 * getResources().getDisplayMetrics().density;
        // This is a plain ProgressBar, shown only while refreshing, whereas SwipyRefreshLayout
        // draws a circular spinner that follows the drag.
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(GONE);
        addView(mProgress);
    }

    public void setDirection(SwipyRefreshLayoutDirection direction) {
        mDirection = direction;
        mRefreshDirection = direction == SwipyRefreshLayoutDirection.BOTTOM
                ? SwipyRefreshLayoutDirection.BOTTOM : SwipyRefreshLayoutDirection.TOP;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setOnDragActionListener(OnDragActionListener listener) {
        mDragListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        mProgress.setVisibility(refreshing ? VISIBLE : GONE);
        requestLayout();
    }

    public boolean canChildScrollDown() {
        View target = getTarget();
        return target != null && target.canScrollVertically(1);
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mProgress) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        View target = getTarget();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        mProgress.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View target = getTarget();
        if (target != null) {
            target.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + target.getMeasuredWidth(), getPaddingTop() + target.getMeasuredHeight());
        }
        int pw = mProgress.getMeasuredWidth();
        int ph = mProgress.getMeasuredHeight();
        int left = (r - l - pw) / 2;
        int top = mRefreshDirection == SwipyRefreshLayoutDirection.BOTTOM
                ? b - t - getPaddingBottom() - ph : getPaddingTop();
        mProgress.layout(left, top, left + pw, top + ph);
        mProgress.bringToFront();
    }

    private boolean allows(SwipyRefreshLayoutDirection direction) {
        return mDirection == SwipyRefreshLayoutDirection.BOTH || mDirection == direction;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = getTarget();
        if (!isEnabled() || mRefreshing || target == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == null) {
                    float dy = ev.getY() - mDownY;
                    if (dy > mTouchSlop && allows(SwipyRefreshLayoutDirection.TOP) && !target.canScrollVertically(-1)) {
                        startDrag(SwipyRefreshLayoutDirection.TOP);
                    } else if (dy < -mTouchSlop && allows(SwipyRefreshLayoutDirection.BOTTOM)
                            && !target.canScrollVertically(1)) {
                        startDrag(SwipyRefreshLayoutDirection.BOTTOM);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragDirection = null;
                break;
            default:
                break;
        }
        return mDragDirection != null;
    }

    private void startDrag(SwipyRefreshLayoutDirection direction) {
        mDragDirection = direction;
        mDragDistance = 0;
        if (mDragListener != null) {
            mDragListener.start(direction);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragDirection == null) {
            return onInterceptTouchEvent(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Only the distance is stored during a drag here, while SwipyRefreshLayout moves
                // its progress circle with the finger.
                mDragDistance = Math.abs(ev.getY() - mDownY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                SwipyRefreshLayoutDirection direction = mDragDirection;
                mDragDirection = null;
                if (mDragListener != null) {
                    mDragListener.end(direction);
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && mDragDistance > mTriggerDistance) {
                    mRefreshDirection = direction;
                    setRefreshing(true);
                    if (mListener != null) {
                        mListener.onRefresh(direction);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
