/*
 * Extends the support RecyclerView so a maximum height, read from XML or set in code, caps the
 * height measure spec. It comes preset with a vertical LinearLayoutManager, fixed size and
 * overscroll disabled. A divider drawable and its height are read from attributes and kept for the
 * getters and setters. measureScrapChild measures one adapter item against the parent's specs and
 * reports its size including margins.
 */
package com.brivivan.common.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.brivivan.common.R;

public class RecyclerView extends android.support.v7.widget.RecyclerView {

    private Drawable mDivider;
    private int mDividerHeight;
    // dimension
    private float mMaxHeight;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // initial styleable attributes for the class
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RecyclerView,
                attrs == null ? 0 : attrs.getStyleAttribute(), defStyle);
        mDivider = ta.getDrawable(R.styleable.RecyclerView_line);
        mMaxHeight = ta.getDimension(R.styleable.RecyclerView_maxHeight, 0f);
        mDividerHeight = ta.getDimensionPixelSize(R.styleable.RecyclerView_lineHeight, 0);
        ta.recycle();

        // Runs after the superclass constructor, so the layout manager set here replaces any the
        // superclass created from XML attributes.
        init();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // cap the height at mMaxHeight when it is set
        if (mMaxHeight > 0) {
            // Only the size is clamped and the mode is kept: an AT_MOST 800 spec with mMaxHeight
            // 500 becomes AT_MOST 500, while a spec of 300 stays 300.
            int height = MeasureSpec.getSize(heightSpec) <= mMaxHeight
                    ? MeasureSpec.getSize(heightSpec) : (int) mMaxHeight;
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightSpec));
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    public void measureScrapChild(Recycler recycler, State state, int position, int widthSpec,
                                  int heightSpec, int[] measuredDimensions) {
        // With no items the array is left unchanged, so callers should preset it.
        if (state.getItemCount() > 0) {
            View view = recycler.getViewForPosition(position);
            if (view != null) {
                LayoutParams p = (LayoutParams) view.getLayoutParams();
                // The child specs subtract this view's padding and apply the item's own width and
                // height params the standard ViewGroup way.
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);
                measuredDimensions[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimensions[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                // Handing the view back to the recycler lets a later layout reuse it.
                recycler.recycleView(view);
            }
        }
    }

    private void init() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),
                android.support.v7.widget.LinearLayoutManager.VERTICAL, false);
        setLayoutManager(manager);
        // Tells RecyclerView that adapter content changes do not alter its own size.
        setHasFixedSize(true);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
    }

    /**
     * get divider
     *
     * @return divider
     */
    public Drawable getDivider() {
        return mDivider;
    }

    /**
     * get divider height
     *
     * @return divider height
     */
    public int getDividerHeight() {
        return mDividerHeight;
    }

    /**
     * set divider
     *
     * @param mDivider divider
     */
    public void setDivider(Drawable mDivider) {
        this.mDivider = mDivider;
    }

    public void setDividerHeight(int mDividerHeight) {
        this.mDividerHeight = mDividerHeight;
    }

}
