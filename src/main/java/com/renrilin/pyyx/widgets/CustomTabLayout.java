/*
 * Adds red dots over chosen tabs of a TabLayout. setRedPointVisibility records whether a tab index
 * shows a dot and asks for a redraw. dispatchDraw draws the dots after the children, so they sit
 * on top of the tabs.
 */
package com.renrilin.pyyx.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * A TabLayout that can mark tabs with a red point at their top right corner.
 */
public class CustomTabLayout extends TabLayout {

    /**
     * Keyed by tab index; indexes never set read as false.
     */
    private final SparseBooleanArray mRedPoints = new SparseBooleanArray();
    private final Paint mRedPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRedPointPaint.setColor(0xFFFF3B30);
        // 3 dp in pixels.
        mRadius = 3 * context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    public void setRedPointVisibility(int index, boolean visible) {
        mRedPoints.put(index, visible);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Tabs are drawn first so the dots land above them.
        super.dispatchDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        // Treats the first child as the strip that holds the tab views.
        ViewGroup strip = (ViewGroup) getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (mRedPoints.get(i)) {
                View tab = strip.getChildAt(i);
                // Example: at density 2 the radius is 6 px, so the centre sits 18 px left of the
                // tab's right edge and 18 px below its top.
                float cx = tab.getRight() - mRadius * 3;
                float cy = tab.getTop() + mRadius * 3;
                canvas.drawCircle(cx, cy, mRadius, mRedPointPaint);
            }
        }
    }
}
