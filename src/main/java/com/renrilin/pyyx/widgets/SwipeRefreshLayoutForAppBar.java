/*
 * A pull-to-refresh layout that stops intercepting a downward drag while the first child of its
 * great-grandparent has its top moved above that parent's top edge, leaving the gesture to the
 * scrolling content. All other events go to the base class.
 */
package com.renrilin.pyyx.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

/**
 * Description: 重写{@link SwipyRefreshLayout}的{@link SwipyRefreshLayout#onInterceptTouchEvent(MotionEvent)}
 * 当外层布局的第一个子View顶部被移出时，下拉不拦截
 */
public class SwipeRefreshLayoutForAppBar extends SwipyRefreshLayout {
    public SwipeRefreshLayoutForAppBar(Context context) {
        super(context);
    }

    public SwipeRefreshLayoutForAppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float mPrevY;


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records the down position; later moves are measured from it.
                mPrevY = MotionEvent.obtain(event).getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float eventY = event.getY();
                float yDiff = eventY - mPrevY;

                // Only a downward move larger than the inherited touch slop is checked; upward or
                // small moves are handled as usual.
                if (yDiff > mTouchSlop) {
                    if (noNeedIntercept()) {
                        return false;
                    }
                }
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(event);
    }

    private boolean noNeedIntercept() {
        boolean flag = false;
        try {
            // Assumes the view three levels up is a ViewGroup with at least one child. Any cast or
            // null failure is caught and yields false, so the base class intercepts normally. A
            // first child whose top is -50 returns true.
            ViewGroup viewGroup = (ViewGroup) getParent().getParent().getParent();

            flag = viewGroup.getChildAt(0).getTop() < 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

}
