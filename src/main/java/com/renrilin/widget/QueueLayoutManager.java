/*
 * Lays out RecyclerView items left to right like wrapped text, starting a new row whenever the
 * next child would cross the right padding edge. Layout stops at the first item that would go past
 * the optional row limit or, unless ignoreHeightBound(true) was called, the current height; later
 * items are not added. Every layout pass scraps all children and measures and places them again.
 */
package com.renrilin.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class QueueLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Any value of 0 or below means there is no row limit.
     */
    private int mMaxRows = -1;
    private boolean mIgnoreHeightBound;

    public QueueLayoutManager() {
        setAutoMeasureEnabled(true);
    }

    public QueueLayoutManager(int maxRows) {
        setAutoMeasureEnabled(true);
        mMaxRows = maxRows;
    }

    public void ignoreHeightBound(boolean heightBound) {
        mIgnoreHeightBound = heightBound;
    }


    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        // Holds the x where the next child may start, which is the right edge plus the right
        // margin of the last placed child.
        int parentRight = getPaddingLeft();
        int parentTop = getPaddingTop();
        int rows = 1;
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int left = parentRight + params.leftMargin;
            int childW = view.getMeasuredWidth();
            int childH = view.getMeasuredHeight();
            // wrap to the next row when the child doesn't fit horizontally
            if (left + childW > getWidth() - getPaddingRight()) {
                rows++;
                // The row moves down by the wrapping child's own height and margins, not by the
                // tallest child of the finished row; a 40px child with 4px top and bottom margins
                // moves it down 48px.
                parentTop += params.bottomMargin + childH + params.topMargin;
                left = getPaddingLeft() + params.leftMargin;
            }
            int right = left + childW;
            int bottom = parentTop + params.topMargin + childH;
            if (mMaxRows > 0 && rows > mMaxRows) {
                break;
            }
            // getHeight() is 0 before the first measure, so no height cut happens then.
            if (!mIgnoreHeightBound && getHeight() > 0) {
                if (bottom > getHeight()) break;
            }
            addView(view);
            view.layout(left, parentTop + params.topMargin, right, bottom);
            parentRight = left + childW + params.rightMargin;
        }
    }
}
