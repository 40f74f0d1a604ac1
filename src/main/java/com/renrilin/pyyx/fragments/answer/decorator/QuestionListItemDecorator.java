/*
 * Draws a horizontal divider across the top edge of the RecyclerView's attached children,
 * beginning at a configured child index, and adds a 5dp gap above the item at adapter position 1.
 * Each line starts 20dp to the right of the left padding and ends at the right padding edge, so
 * the dividers are indented on the left only.
 */
package com.renrilin.pyyx.fragments.answer.decorator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renrilin.common.PyyxLog;
import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.pyyx.R;

/**
 * 分割线装饰器,从指定位置起在子视图顶部绘制分割线.
 */
public class QuestionListItemDecorator extends RecyclerView.ItemDecoration {
    /**
     * Shared by every drawLine call; its stroke width and color are set once in the constructor.
     */
    private Paint mDividerPaint = new Paint();
    private int mDividerOffsetLeft;
    private float mLineHeight = DisplayHelper.dp2px(1.0F);

    /**
     * Stays 0 with the one-argument constructor, so no child is skipped by the index check.
     */
    private int mFromPosition;

    public QuestionListItemDecorator(Context context) {
        mDividerPaint.setStrokeWidth(mLineHeight);
        mDividerPaint.setColor(ContextCompat.getColor(context, R.color.line));

        mDividerOffsetLeft = DisplayHelper.dp2px(20);
    }

    public QuestionListItemDecorator(Context context, int fromPosition) {
        this(context);
        mFromPosition = fromPosition;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        int count = parent.getChildCount();
        int startX = parent.getPaddingLeft() + mDividerOffsetLeft;
        int endX = parent.getWidth() - parent.getPaddingRight();

        for (int i = 0; i < count; i++) {
            // The index counts the children currently attached, in getChildAt order, not adapter
            // positions; with mFromPosition 2, children 0 and 1 get no line.
            if (i < mFromPosition) {
                continue;
            }
            if (i != 1) {
                View view = parent.getChildAt(i);
                // The stroke is centered on startY, so with a width of mLineHeight the line covers
                // one to one and a half line heights below the child's top, drawn above the
                // child's content.
                float startY = view.getTop() + mLineHeight;
                c.drawLine(startX, startY, endX, startY, mDividerPaint);
                PyyxLog.d("QuestionListItemDecorator", "drawline at position:  " + i + " fromPosition :" + mFromPosition);
            }
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // Unlike onDrawOver, this check uses the adapter position, so the 5dp top gap follows item
        // 1 wherever it scrolls.
        if (childAdapterPosition == 1) {
            outRect.top = DisplayHelper.dp2px(5);
        }
    }
}
