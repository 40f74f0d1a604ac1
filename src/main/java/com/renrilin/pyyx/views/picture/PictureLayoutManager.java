/*
 * Lays out a fixed grid of images in which the number of columns depends on how many items there
 * are: one image takes the whole row, two or four images go two per row, and any other positive
 * count goes three per row. measureChild sizes each child. A lone image keeps its own size or is
 * stretched to full width; otherwise every cell is the same square share of the width after the
 * dividers. onLayoutChildren then scraps every attached view and places each item in turn, left to
 * right and top to bottom.
 */
package com.renrilin.pyyx.views.picture;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * LayoutManager用于动态图片展示
 * layout images
 */
class PictureLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Gap in pixels, used both between columns and between rows.
     */
    private int mDividerWidth;

    public PictureLayoutManager(int dividerWidth) {
        // Auto-measure lets a wrap_content RecyclerView take its height from where the children
        // end up.
        setAutoMeasureEnabled(true);
        mDividerWidth = dividerWidth;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(0, 0);
    }

    @Override
    public void measureChild(View child, int widthUsed, int heightUsed) {
        int columnCount = determineColumns(getItemCount());
        // Zero columns happens only when there are no items, so measuring falls back to the
        // default.
        if (columnCount == 0) {
            super.measureChild(child, widthUsed, heightUsed);
            return;
        }
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

        int widthSpec;
        int heightSpec;
        if (getItemCount() == 1) {
            // Single image: a positive layout height is used as is, otherwise the container height
            // is used.
            heightSpec = lp.height > 0 ? lp.height : getHeight();
            if (lp.width > 0 && lp.width < getWidth()) {
                widthSpec = lp.width;
            } else {
                widthSpec = getWidth();
                // Full width, with height scaled by the layout-param aspect ratio; e.g. params
                // 300x600 at width 1080 give 600/300*1080 = 2160.
                heightSpec = (int) ((float) lp.height / lp.width* widthSpec);
            }
        } else {
            // Equal cells after removing the dividers; e.g. width 1080, divider 12 and 3 columns
            // give (1080-24)/3 = 352, and each cell is square.
            widthSpec = (getWidth() - (columnCount - 1) * mDividerWidth) / columnCount;
            heightSpec = widthSpec;
        }
        child.measure(View.MeasureSpec.makeMeasureSpec(widthSpec, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(heightSpec, View.MeasureSpec.EXACTLY));
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int columnCount = determineColumns(getItemCount());
        detachAndScrapAttachedViews(recycler);
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChild(view, 0, 0);
            // Inside the loop the item count is positive, so the column count is never zero here.
            int row = i / columnCount;
            int column = i % columnCount;
            // 参考水平铺满从左到右，竖直从上到下
            int childWidth = view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();
            // Offsets come from this child's measured size plus the divider; e.g. cell 352 and
            // divider 12 put column 2 at padding + 728.
            int left = getPaddingLeft() + (childWidth + mDividerWidth) * column;
            int top = getPaddingTop() + (childHeight + mDividerWidth) * row;
            layoutDecoratedWithMargins(view, left, top, left + childWidth, top + childHeight);
        }
    }

    /**
     * 动态计算列数
     * 1张图片占整行
     * 2，4 张图片每行2张展示
     * 其余数量的图片每行3张展示
     * @param imageCount 总共图片数量
     * @return 列数
     */
    private static int determineColumns(int imageCount) {
        if (imageCount == 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else if (imageCount > 0) {
            return 3;
        } else {
            return 0;
        }
    }
}
