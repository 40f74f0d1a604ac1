/*
 * Lays out at most nine pictures in an area three quarters of the view width tall and rounds the
 * outer corners of the group. getItemCount caps the adapter count at mMaxCount, and all sizing and
 * placement read that capped count through determineColumns and determineRows. For an odd count
 * other than nine, the first picture spans both rows on the left and the rest fill two rows of the
 * remaining columns. Even counts and nine form a plain grid. onLayoutChildren sets each view's
 * corner radii, then adds it, measures it and positions it, in that order.
 */
package com.renrilin.common.widgets.picture;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renrilin.common.helper.DisplayHelper;

class PictureLayoutManagerNew extends RecyclerView.LayoutManager {

    private int mMaxCount = 9;
    private int mRadius = DisplayHelper.dp2px(8);

    private int mDividerSize;

    public PictureLayoutManagerNew(int dividerSize) {
        setAutoMeasureEnabled(true);
        mDividerSize = dividerSize;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(0, 0);
    }

    /**
     * Besides the 2 and 9 cases, the count is halved and rounded up: 1 gives 1, 3 and 4 give 2, 5
     * and 6 give 3, 7 and 8 give 4.
     */
    private static int determineColumns(int imageCount) {
        if (imageCount == 2) {
            return 2;
        }
        if (imageCount == 9) {
            return 3;
        }

        return (imageCount + 1) / 2;
    }

    @Override
    public int getItemCount() {
        return Math.min(super.getItemCount(), mMaxCount);
    }

    private void measureChildView(View child, int position) {
        int columns = determineColumns(getItemCount());
        int rows = determineRows(getItemCount());

        RecyclerView.LayoutParams childLp = (RecyclerView.LayoutParams) child.getLayoutParams();
        int childWidth;
        int childHeight;
        // A single picture keeps its own width only when that fits inside the view, and its height
        // is always 4:3 landscape.
        if (getItemCount() == 1) {
            if (childLp.width > 0 && childLp.width < getWidth()) {
                childWidth = childLp.width;
            } else {
                childWidth = getWidth();
            }
            childHeight = childWidth * 3 / 4;
        } else {
            childWidth = (getWidth() - (columns - 1) * mDividerSize) / columns;
            // For 5 pictures, a width of 400 and a divider of 6: columns are (400 - 12) / 3 = 129
            // wide, the tall first tile is 300 high, and every other tile is (300 - 6) / 2 = 147
            // high.
            childHeight = (getWidth() * 3 / 4);
            int lastRow = getItemCount() % 2;
            // Only position 0 of an odd count other than nine keeps the full area height, because
            // it spans both rows.
            boolean specialFirstPic = (getItemCount() != 9 && lastRow == 1 && position == 0);
            if (!specialFirstPic) {
                childHeight = (childHeight - (rows - 1) * mDividerSize) / rows;
            }
        }
        child.measure(
                View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY));
    }

    /**
     * Children that are not RoundedImageView are left unrounded. Each corner radius goes to the
     * tile sitting at that corner of the whole group.
     */
    private void setImageViewCornerRadius(View child, int position, int rows, int columns) {
        int itemCount = getItemCount();
        if (child instanceof RoundedImageView) {
            float leftTopRadius = 0;
            float rightTopRadius = 0;
            float leftBottomRadius = 0;
            float rightBottomRadius = 0;
            if (position == 0) {
                leftTopRadius = mRadius;
            }
            if (position == itemCount - 1) {
                rightBottomRadius = mRadius;
            }
            // The top row is always full, so position columns - 1 is its rightmost tile.
            if (position == columns - 1) {
                rightTopRadius = mRadius;
            }
            int lastRow = itemCount % 2;
            boolean specialFirstPic = (itemCount != 9 && lastRow == 1);
            // In a plain grid, the first tile of the bottom row takes the lower-left corner. In an
            // odd layout, the tall first tile takes it. For 5 pictures, position 0 gets both left
            // corners, 2 gets top-right and 4 gets bottom-right. A single picture matches all four
            // checks and is rounded on every corner.
            if (!specialFirstPic) {
                if (position == columns * (rows - 1)) {
                    leftBottomRadius = mRadius;
                }
            } else {
                if (position == 0) {
                    leftBottomRadius = mRadius;
                }
            }
            RoundedImageView imageView = (RoundedImageView) child;
            imageView.setCornerRadius(leftTopRadius, rightTopRadius, leftBottomRadius, rightBottomRadius);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int columns = determineColumns(getItemCount());
        int rows = determineRows(getItemCount());

        detachAndScrapAttachedViews(recycler);

        for (int i = 0; i < Math.min(mMaxCount, getItemCount()); i++) {
            View view = recycler.getViewForPosition(i);
            setImageViewCornerRadius(view, i, rows, columns);

            addView(view);
            measureChildView(view, i);

            int position = i;
            int lastRow = getItemCount() % 2;
            // Traced for 5 pictures: 5 / 2 = 2, so items 0 to 2 stay in row 0 at columns 0 to 2.
            // Items 3 and 4 shift back by 2 to columns 1 and 2, and 3 / 3 and 4 / 3 put them in
            // row 1, beside the tall first tile.
            boolean specialFirstPic = (getItemCount() != 9 && lastRow == 1 && i > getItemCount() / 2);
            if (specialFirstPic)
                position = i - getItemCount() / 2;
            int col = position % columns;
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();

            int left = getPaddingLeft() + col * (width + mDividerSize);
            int right = left + width;
            int row = i / columns;
            if (getItemCount() != 9 && lastRow == 1 && i <= getItemCount() / 2)
                row = 0;
            // The offset uses this view's own measured height, so a small tile in row 1 starts one
            // small tile height plus a divider below the top padding.
            int top = getPaddingTop() + row * (height + mDividerSize);
            int bottom = top + height;

            layoutDecoratedWithMargins(view, left, top, right, bottom);
        }
    }

    /**
     * 1 or 2 pictures give one row and 3 to 8 give two. Every other count, including 0 and 9,
     * gives three, but with 0 nothing is laid out.
     */
    private static int determineRows(int imageCount) {
        if (imageCount >= 1 && imageCount <= 2) {
            return 1;
        } else if (imageCount >= 3 && imageCount <= 8) {
            return 2;
        } else {
            return 3;
        }
    }
}
