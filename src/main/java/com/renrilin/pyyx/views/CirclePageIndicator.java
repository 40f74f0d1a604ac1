/*
 * Draws one dot per adapter page, centred in the view, and fills the dot of the current page. It
 * follows a ViewPager as its page-change listener; onPageSelected and notifyDataSetChanged update
 * mCurrentPage and redraw.
 */
package com.renrilin.pyyx.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager, with the current page's dot filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private ViewPager mViewPager;
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius is 3dp converted to pixels.
        mRadius = 3 * context.getResources().getDisplayMetrics().density;
        // Half-transparent white for the unselected dots.
        mPagePaint.setColor(0x80FFFFFF);
        mSelectedPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            // Unhooking from the previous pager stops it from still moving this indicator. The new
            // pager must not be null.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Re-reads the current page. The dot count is read from the adapter on every draw, so this
        // call mainly resyncs the selection.
        mCurrentPage = mViewPager == null ? 0 : mViewPager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        float step = mRadius * 4;
        // Dot centres are 4 radii apart, and the row is centred. Example: width 200px, radius 3, 5
        // pages gives step 12, start (200-48)/2 = 76, dots at 76 to 124.
        float start = (getWidth() - step * (count - 1)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + step * i, cy, mRadius, i == mCurrentPage ? mSelectedPaint : mPagePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
