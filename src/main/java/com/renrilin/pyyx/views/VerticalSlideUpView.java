/*
 * A refresh layout with two modes: MODE_SWIPY hands every touch to SwipyRefreshLayout, while
 * MODE_SLIDE, the default, does its own pull-up. In slide mode, onInterceptTouchEvent records the
 * touch-down point. It takes over the gesture once the finger moves up past the touch slop while
 * the child cannot scroll further down. onTouchEvent then scrolls the whole view by part of the
 * finger's travel, and on release a Scroller animates it back, stepped frame by frame from
 * computeScroll. Slide mode reports each phase straight to onPullUpListener, so the listener must
 * be set before touches arrive.
 */
package com.renrilin.pyyx.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.renrilin.pyyx.helper.DisplayHelper;

public class VerticalSlideUpView extends SwipyRefreshLayout {

    public static final int MODE_SLIDE = 1;
    public static final int MODE_SWIPY = 2;

    private int mRefreshMode = MODE_SLIDE;
    private onPullUpListener mOnPullUpListener;
    private Scroller mScroller;
    private int mInitY;//手指刚按下的y坐标
    private boolean mIsStartDrag;//认为已经开始拖动
    private final int mTouchSlop;//认为已经拖动的阈值
    private int mDragUp;//拖动的Y偏移量
    /**
     * Scroll position at touch-down, which is the target the release animation returns to.
     */
    private int mStart;

    public VerticalSlideUpView(Context context) {
        this(context, null);
    }

    public VerticalSlideUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    public int getRefreshMode() {
        return mRefreshMode;
    }

    public void setRefreshMode(int refreshMode) {
        mRefreshMode = refreshMode;
        // Only MODE_SWIPY changes the direction; switching back to MODE_SLIDE leaves the direction
        // as it was.
        if (refreshMode == MODE_SWIPY) {
            this.setDirection(SwipyRefreshLayoutDirection.BOTH);
        }
    }

    /**
     * 上拉超过阈值且子view无法继续向下滚动时拦截事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        if (mRefreshMode == MODE_SWIPY) {
            intercept = super.onInterceptTouchEvent(ev);
        } else {
            int y = (int) ev.getY();

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Recorded here because this method sees each down event; onTouchEvent
                    // measures its drag from this point.
                    mInitY = (int) ev.getY();
                    mIsStartDrag = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    int lastDiff = (y - mInitY);
                    // A negative difference means the finger moved up; with a slop of 16 px, for
                    // example, more than 16 px of upward travel is needed.
                    if (lastDiff < 0 && Math.abs(lastDiff) > mTouchSlop && !canChildScrollDown()) {
                        // startDrag fires once per gesture; the flag is reset on down, up and
                        // cancel.
                        if (!mIsStartDrag) {
                            mOnPullUpListener.startDrag();
                        }
                        mIsStartDrag = true;
                    }

                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mIsStartDrag = false;
                    break;
            }
            intercept = mIsStartDrag;
        }
        return intercept;
    }

    /**
     * 上拉时跟随手指滚动，抬起后用 mScroller 回弹
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Slide mode returns true so that the rest of the gesture keeps arriving here.
        boolean touch = true;
        if (mRefreshMode == MODE_SWIPY) {
            touch = super.onTouchEvent(event);
        } else {
            int y = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mStart = getScrollY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!mScroller.isFinished()) {
                        mScroller.abortAnimation();
                    }
                    int diffY;
                    // The view follows 40 percent of the finger's upward travel: a move from y 800
                    // to 600 gives diffY 200 and a scroll of 80 px.
                    int offsetY = (int) ((mInitY - y) * 0.4);
                    diffY = mInitY - y;

                    // Travel below the start point is ignored, and a change of 1 dp or less from
                    // the last offset does not scroll.
                    if (diffY >= 0 && Math.abs(offsetY - mDragUp) > DisplayHelper.dp2px(1)) {
                        mDragUp = offsetY;
                        scrollTo(0, offsetY);
                        mOnPullUpListener.dragUp(offsetY);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    startScroll();
                    break;
            }
        }
        return touch;
    }

    /**
     * 开启scroller
     */
    private void startScroll() {
        int end = getScrollY();
        int dScrollY = end - mStart;
        if (dScrollY != 0) {
            // Animates over 500 ms from the current scroll back to mStart; for example, an end of
            // 80 with mStart 0 scrolls by -80.
            mScroller.startScroll(0, end, 0, -dScrollY, 500);
        } else {
            // Nothing moved, so the drag ends at once without an animation.
            mOnPullUpListener.endDrag();
        }
        // Requests a redraw so that computeScroll starts stepping the animation.
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Returns true while the animation runs, including the frame on which it completes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            mOnPullUpListener.dragDown(mScroller.getCurrY());

            // On the last frame the listener gets endDrag, and no further frame is scheduled.
            if (mScroller.isFinished()) {
                mOnPullUpListener.endDrag();
            } else {
                postInvalidate();
            }
        }
    }

    public void setPullUpListener(onPullUpListener onPullUpListener) {
        mOnPullUpListener = onPullUpListener;
    }

    public interface onPullUpListener {
        void dragUp(int offset);

        void dragDown(int offset);

        void startDrag();

        void endDrag();
    }
}
