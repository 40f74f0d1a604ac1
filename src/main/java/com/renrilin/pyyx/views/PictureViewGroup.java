/*
 * Lays out picture views in one of three arrangements, chosen by child count. One child fills the
 * padded area, two sit side by side, and three or more show a large left picture with two stacked
 * squares on the right. onMeasure sizes the children to the same geometry that onLayout then
 * places them in, with a 1 dp gap between pictures. setOnItemClickListener wires a click handler
 * into each current child and reports its index.
 */
package com.renrilin.pyyx.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.pyyx.utils.DisplayUtils;

public class PictureViewGroup extends ViewGroup {

    private OnItemClickListener mOnItemClickListener;


    public PictureViewGroup(Context context) {
        super(context);
    }

    /**
     * 按子 view 数量布局：1个、2个、3个及以上（只摆放前3个）
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        //确定父布局的 width, height, 四个 padding
        final int width = this.getMeasuredWidth();
        final int height = this.getMeasuredHeight();
        final int childCount = this.getChildCount();
        final int l = getPaddingLeft();
        final int t = getPaddingTop();
        final int r = getPaddingRight();
        final int b_ = getPaddingBottom();
        // This is 1 dp converted to pixels; it is the gap between pictures here and in
        // measureChildMode3.
        final int intervalSize = DisplayUtils.dip2px(getContext(), 1);

        if (childCount == 1) {
            View childView = this.getChildAt(0);
            childView.layout(l, t, width - r, height - b_);
        } else if (childCount == 2) {
            View childView1 = this.getChildAt(0);
            // Example with width 300, no padding and a 2 px gap: (300 - 2) / 2 = 149, so the first
            // picture spans 0 to 149 and the second 151 to 300.
            childView1.layout(l, t, (width - r - l - intervalSize) / 2 + l, height - b_);

            View childView2 = this.getChildAt(1);
            childView2.layout((width - r - l - intervalSize) / 2 + l + intervalSize, t, width - r, height - b_);
        } else if (childCount >= 3) {
            View childView1 = this.getChildAt(0);
            // The right column is a square of side (height - gap) / 2. With height 200 and a 2 px
            // gap that side is 99, so this picture ends at 300 - 99 - 2 = 199 and the squares
            // start at 201.
            childView1.layout(l, t, width - r - (height - intervalSize) / 2 - intervalSize, height - b_);

            //右上
            View childView2 = this.getChildAt(1);
            childView2.layout(width - r - (height - intervalSize) / 2, t, width - r, (height - t - b_ - intervalSize) / 2 + t);

            //右下
            View childView3 = this.getChildAt(2);
            // The lower square starts one gap below the upper square's bottom edge: 0 + 2 + 99 =
            // 101, and it ends at the bottom.
            childView3.layout(width - r - (height - intervalSize) / 2, t + intervalSize + (height - t - b_ - intervalSize) / 2, width - r, height - b_);
        }
    }

    /**
     * @param widthMeasureSpec  父布局宽度的 MeasureSpec 包装值
     * @param heightMeasureSpec 父布局高度的 MeasureSpec 包装值
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This must run first, because it records this view's own size, which the helper methods
        // read back through getMeasuredWidth and getMeasuredHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int childCount = this.getChildCount();
        switch (childCount) {
            case 1:
                View view = getChildAt(0);
                measureChild(view, widthMeasureSpec, heightMeasureSpec);
                break;
            case 2:
                measureChildMode2();
                break;
            // Zero children also land here; measureChildMode3 then does nothing because of its
            // count check.
            default:
                measureChildMode3();
                break;
        }
    }

    private void measureChildMode2() {
        View ch1 = getChildAt(0);
        View ch2 = getChildAt(1);

        int wSize = this.getMeasuredWidth();
        int hSize = this.getMeasuredHeight();

        // Each child gets half the full width, with no gap or padding taken off; measureChild
        // still combines this spec with each child's layout params.
        int wSpec = MeasureSpec.makeMeasureSpec(wSize / 2, MeasureSpec.EXACTLY);
        int hSpec = MeasureSpec.makeMeasureSpec(hSize, MeasureSpec.EXACTLY);
        measureChild(ch1, wSpec, hSpec);
        measureChild(ch2, wSpec, hSpec);
    }

    private void measureChildMode3() {
        if (this.getChildCount() >= 3) {
            int intervalSize = DisplayUtils.dip2px(getContext(), 1);
            int wSize = this.getMeasuredWidth();
            int hSize = this.getMeasuredHeight();
            int squareSide = (hSize - intervalSize) / 2;
            View ch1 = getChildAt(0);
            View ch2 = getChildAt(1);
            View ch3 = getChildAt(2);

            // This matches the onLayout geometry: a 300 by 200 group with a 2 px gap gives a tall
            // picture 199 wide and two squares of 99 px.
            int wSpec = MeasureSpec.makeMeasureSpec(wSize - squareSide - intervalSize, MeasureSpec.EXACTLY);
            int hSpec = MeasureSpec.makeMeasureSpec(hSize, MeasureSpec.EXACTLY);
            measureChild(ch1, wSpec, hSpec);

            wSpec = MeasureSpec.makeMeasureSpec(squareSide, MeasureSpec.EXACTLY);
            hSpec = wSpec;
            measureChild(ch2, wSpec, hSpec);
            measureChild(ch3, wSpec, hSpec);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public PictureViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PictureViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Only children present at this call get a handler, so this must be called after the
        // pictures are added.
        mOnItemClickListener = onItemClickListener;
        //给每个子ImageView注册点击事件
        for (int i = 0; i < this.getChildCount(); i++) {
            final View child = this.getChildAt(i);
            // The loop index is copied so that each handler reports its own position.
            final int position = i;
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(child, position);
                }
            });
        }
    }

}
