/*
 * Arranges picture tiles in a fixed grid inside a RecyclerView: onLayoutChildren takes each
 * adapter item in order, measures it with the overridden measureChild and then places it by row
 * and column. Both steps get the column count from determineColumns on the same item count, so
 * sizes and offsets agree. Auto-measure lets the RecyclerView size itself around the tiles it has
 * placed.
 */
package com.renrilin.common.widgets.picture;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class PictureLayoutManager extends RecyclerView.LayoutManager {

    private int mDividerWidth;

    public PictureLayoutManager(int dividerWidth) {
        setAutoMeasureEnabled(true);

        mDividerWidth = dividerWidth;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(0, 0);
    }

    @Override
    public void measureChild(View child, int widthUsed, int heightUsed) {
        // Zero columns only comes from a non-positive item count, and then the default child
        // measuring is used instead of the grid rules.
        int columns = determineColumns(getItemCount());
        if (columns == 0) {
            super.measureChild(child, widthUsed, heightUsed);
            return;
        }
        RecyclerView.LayoutParams childLp = (RecyclerView.LayoutParams) child.getLayoutParams();
        int childWidth;
        int childHeight;
        // A single item keeps its own width when that is positive and narrower than the view.
        // Otherwise it fills the width, and its height is scaled by its height/width ratio:
        // WRAP_CONTENT on both sides (-2 / -2) gives a ratio of 1, so the tile is a full-width
        // square.
        if (getItemCount() == 1) {
            childHeight = childLp.height > 0 ? childLp.height : getHeight();
            if (childLp.width > 0 && childLp.width < getWidth()) {
                childWidth = childLp.width;
            } else {
                childWidth = getWidth();
                float rate = (float) childLp.height / (float) (childLp.width);
                childHeight = (int) (rate * childWidth);
            }
        } else {
            // With several items, every tile is an equal square: a width of 300, a divider of 6
            // and 3 columns give (300 - 2 * 6) / 3 = 96.
            childWidth = (getWidth() - (columns - 1) * mDividerWidth) / columns;
            childHeight = childWidth;
        }
        child.measure(View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY));
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int columns = determineColumns(getItemCount());

        // Scrapping the attached views first lets every pass add each item again without leaving
        // duplicates.
        detachAndScrapAttachedViews(recycler);
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChild(view, 0, 0);

            // Every tile in a multi-item grid has the same size, so its offset is its row or
            // column index times the tile size plus the divider.
            int row = i / columns;
            int col = i % columns;

            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();

            int left = getPaddingLeft() + col * (width + mDividerWidth);
            int top = getPaddingTop() + row * (height + mDividerWidth);
            int right = left + width;
            int bottom = top + height;

            layoutDecoratedWithMargins(view, left, top, right, bottom);
        }
    }

    /**
     * 1 item gives 1 column, 2 or 4 items give 2 (four makes a 2x2 grid), any other positive count
     * gives 3, and zero or a negative count gives 0.
     */
    private static int determineColumns(int imageCount) {
        switch (imageCount) {
            case 1:
                return 1;
            case 4:
            case 2:
                return 2;
            default:
                if (imageCount > 0) {
                    return 3;
                }
                break;
        }
        return 0;
    }
}
