/*
 * Lets a pager nested inside another pager keep its own swipes. On each down event it finds the
 * nearest ViewPager among its ancestors and asks it not to intercept, then handles the event as a
 * normal ViewPager.
 */
package com.renrilin.pyyx.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * 该ViewPager作为ScrollView的child时，按下时让父ViewPager不拦截touch事件
 */
public class ImpressionDetailChildViewPager extends ViewPager {

    public ImpressionDetailChildViewPager(Context context) {
        super(context);
    }

    public ImpressionDetailChildViewPager(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN starts a gesture, so the request is made once per gesture; the platform
        // clears the flag again when a gesture ends.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 找到最近的父 ViewPager 并禁止其拦截 touch 事件
            ViewParent parent = getParentViewPager(getParent());
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Walks up the parent chain recursively and returns the first ViewPager, or null when the
     * chain ends without one.
     */
    private ViewParent getParentViewPager(ViewParent parent) {

        if (parent == null) {
            parent = null;
        } else if (!(parent instanceof ViewPager)) {
            ViewParent parentOrParents = getParentViewPager(parent.getParent());
            parent = parentOrParents;
        }

        return parent;
    }
}
