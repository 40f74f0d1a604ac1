/*
 * Draws a drawable divider between RecyclerView items and reserves room for it, taking the
 * drawable and its extra thickness from the custom RecyclerView given to the constructor.
 * getItemOffsets adds intrinsic size plus thickness after each item (below in vertical mode, to
 * the right in horizontal). onDraw paints the drawable into that gap, inset by the start and end
 * margins on the cross axis. Two flags set after construction change both paths: one adds a
 * divider at the leading edge of position 0, and the other drops the last adapter position's
 * divider and offset.
 */
package com.renrilin.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Orientation values accepted by setOrientation; 0 means horizontal and 1 vertical.
     */
    private static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;

    private Drawable mDivider;
    private int mOrientation;
    /**
     * Insets of the divider on the cross axis: left and right in a vertical list, top and bottom
     * in a horizontal one.
     */
    private int mInnerStartMargin;
    private int mInnerEndMargin;
    /**
     * Extra thickness added to the drawable's intrinsic size, both in reserved offsets and in
     * drawn bounds.
     */
    private int mDividerHeight;

    private boolean mEnableFirstItemTopDecoration;
    private boolean mLastItemNotNeedDecoration;


    public DividerItemDecoration(com.brivivan.common.recyclerview.RecyclerView recyclerView, int orientation, int horizontalInnerStartMargin,
                                 int horizontalInnerEndMargin) {
        mDivider = recyclerView.getDivider();
        // The divider comes only from the custom view, so construction fails when that view has
        // none.
        if (mDivider == null)
            throw new IllegalArgumentException("recyclerview divider not null");

        mOrientation = orientation;
        mInnerStartMargin = horizontalInnerStartMargin;
        mInnerEndMargin = horizontalInnerEndMargin;

        mDividerHeight = recyclerView.getDividerHeight();
        // A height of exactly 1 is raised to 2. For example, intrinsic height 0 plus height 1
        // gives a 2 px gap. Other values, including 0, are kept.
        if (mDividerHeight==1) {
            mDividerHeight++;
        }

        // Validates the orientation after the fields are set; an invalid value throws here.
        setOrientation(orientation);
    }

    public DividerItemDecoration(com.brivivan.common.recyclerview.RecyclerView recyclerView, int orientation) {
        this(recyclerView, orientation, 0, 0);
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // The divider spans the parent's padded width minus the inner margins. For example, width
        // 1080, no padding and margins 32/0 give left 32 and right 1080.
        final int left = parent.getPaddingLeft() + mInnerStartMargin;
        final int right = parent.getWidth() - parent.getPaddingRight() - mInnerEndMargin;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();


            // No space is reserved above items, so this line is drawn inside the first item's
            // top edge.
            if (mEnableFirstItemTopDecoration && params.getViewLayoutPosition() == 0) {
                final int topOfFirst = child.getTop() + params.topMargin;
                final int bottomOfFirst = topOfFirst + mDivider.getIntrinsicHeight() + mDividerHeight;

                mDivider.setBounds(left, topOfFirst, right, bottomOfFirst);
                mDivider.draw(c);
            }

            int position = params.getViewLayoutPosition();
            // Needs a non-null adapter. On the last adapter position the method returns, so no
            // divider is drawn below that item.
            if (mLastItemNotNeedDecoration && position == parent.getAdapter().getItemCount() - 1)
                return;

            // Placed just below the child's bottom margin, inside the gap reserved by
            // getItemOffsets.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight() + mDividerHeight;

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        // In horizontal mode the start and end margins inset the divider from the top and bottom
        // padding.
        final int top = parent.getPaddingTop() + mInnerStartMargin;
        final int bottom = parent.getHeight() - parent.getPaddingBottom() - mInnerEndMargin;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            if (mEnableFirstItemTopDecoration && params.getViewLayoutPosition() == 0) {
                final int leftOfFirst = child.getLeft() + params.leftMargin;
                final int rightOfFirst = leftOfFirst + mDivider.getIntrinsicWidth() + mDividerHeight;

                mDivider.setBounds(leftOfFirst, top, rightOfFirst, bottom);
                mDivider.draw(c);
            }

            int position = params.getViewLayoutPosition();
            if (mLastItemNotNeedDecoration && position == parent.getAdapter().getItemCount() - 1)
                return;

            // Placed just right of the child's right margin, inside the reserved gap.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth() + mDividerHeight;

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        if (mOrientation == VERTICAL_LIST) {
            // Reserves intrinsic size plus dividerHeight after each item. For example, intrinsic 1
            // and height 2 leave 3 px below each row.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight() + mDividerHeight);
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth() + mDividerHeight, 0);
        }
        // Uses the adapter position, while onDraw uses the layout position. When the flag is set,
        // the last item's offset is cleared to zero.
        final int itemPosition = parent.getChildAdapterPosition(view);
        if (mLastItemNotNeedDecoration && itemPosition == parent.getAdapter().getItemCount() - 1)
            outRect.set(0, 0, 0, 0);
    }

    /**
     * Read on each draw pass. No offset is reserved for this leading divider.
     */
    public void setEnableFirstItemTopDecoration(boolean enableTopDecoration) {
        mEnableFirstItemTopDecoration = enableTopDecoration;
    }

    /**
     * Read both in getItemOffsets and in each draw pass.
     */
    public void setLastItemNotNeedDecoration(boolean disableLastItemDecoration) {
        mLastItemNotNeedDecoration = disableLastItemDecoration;
    }


}
