/*
 * Places adapter items left to right in rows and starts a new row when the next item would cross
 * the right padding, the way words wrap in a paragraph. Each layout pass scraps all attached views
 * and rebuilds from position 0 with no scroll offset. Layout stops at the first item that would go
 * past the row limit set by the int constructor. It also stops at an item that would go below the
 * view's current height, when that height is nonzero and ignoreHeightBound(true) was not called.
 */
package com.brivivan.common.recyclerview;

import android.view.View;

public class QueueLayoutManager extends RecyclerView.LayoutManager {

    private boolean mIgnoreHeightBound;
    /**
     * Zero or less means no row limit.
     */
    private int mMaxRows = -1;

    public QueueLayoutManager() {
        setAutoMeasureEnabled(true);
    }

    public QueueLayoutManager(int maxRows) {
        setAutoMeasureEnabled(true);
        mMaxRows = maxRows;
    }

    public void ignoreHeightBound(boolean ignore) {
        mIgnoreHeightBound = ignore;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int currentRows = 1;
        int offsetX = getPaddingLeft();
        int offsetY = getPaddingTop();
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)view.getLayoutParams();
            offsetX += lp.leftMargin;
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            // An item wider than the whole available width still starts a new row, even when it is
            // the first item of its row.
            boolean nextLine = (offsetX + width) > getWidth() - getPaddingRight();
            if (nextLine) {
                currentRows++;
                // The row advance uses the current item's own margins and height: with height 40
                // and margins 5, the new row's offsetY is 50 and the item's top is 55.
                offsetY += lp.bottomMargin;
                offsetY += height;
                offsetY += lp.topMargin;
                offsetX = getPaddingLeft() + lp.leftMargin;
            }
            int left = offsetX;
            int right = left + width;
            int top = offsetY + lp.topMargin;
            int bottom = top + height;

            boolean isOutCount = mMaxRows > 0 && currentRows > mMaxRows;
            boolean isOutHeight = !mIgnoreHeightBound && getHeight() > 0 && bottom > getHeight();
            if (!isOutCount && !isOutHeight) {
                addView(view);
                view.layout(left, top, right, bottom);
                offsetX += lp.rightMargin;
                offsetX += width;
            } else {
                break;
            }
        }
    }
}
