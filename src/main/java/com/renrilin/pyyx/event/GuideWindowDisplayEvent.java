/*
 * Tells a receiver which kind of element a guide popup belongs to, one of two type constants, and
 * which view to anchor it on.
 */
package com.renrilin.pyyx.event;

import android.support.annotation.Nullable;
import android.view.View;

import java.lang.ref.WeakReference;

public class GuideWindowDisplayEvent {

    public static final int VIEW_TYPE_SLIDE = 1;
    public static final int VIEW_TYPE_WECHAT_TOOL_ITEM = 2;

    private WeakReference<View> mViewWeakReference;
    private int mViewType;

    public GuideWindowDisplayEvent(int viewType, View anchorView) {
        mViewType = viewType;
        // Held weakly so the event does not keep the view, and the screen it belongs to, alive
        // after it goes away.
        mViewWeakReference = new WeakReference<>(anchorView);
    }

    /**
     * Returns null once the view has been garbage-collected, so callers must check before
     * anchoring.
     */
    @Nullable public View getAnchorView() {
        return mViewWeakReference.get();
    }

    public int getViewType() {
        return mViewType;
    }

    public static GuideWindowDisplayEvent createEventForSlide(View anchorView) {
        return new GuideWindowDisplayEvent(VIEW_TYPE_SLIDE, anchorView);
    }

    public static GuideWindowDisplayEvent createEventForWechatToolItem(View anchorView) {
        return new GuideWindowDisplayEvent(VIEW_TYPE_WECHAT_TOOL_ITEM, anchorView);
    }
}
