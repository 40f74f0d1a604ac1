/*
 * Grid of square image tiles with equal gaps around and between them. The column count and gap
 * come from styled attributes. setSnapshots builds one child per URL. onMeasure and onLayout
 * derive the tile size from the measured width, and each click is forwarded to an optional
 * listener with its URL and position.
 */
package com.renrilin.pyyx.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.renrilin.pyyx.R;

public class SnapshotLayout extends ViewGroup {

    private int mColumnCount;
    private int dividerWidth;
    private String[] snapshots;

    public SnapshotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SnapshotLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SnapshotLayout);
        try {
            // styleable index 1: column count
            mColumnCount = ta.getInt(1, 3);
            // A zero or negative count from XML falls back to 3, which also keeps the divisions
            // below from dividing by zero.
            if (mColumnCount <= 0) {
                mColumnCount = 3;
            }
            // styleable index 0: divider width
            dividerWidth = ta.getDimensionPixelOffset(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ta.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        // Width minus a gap on each side of every column, split evenly: width 1000, gap 10 and 3
        // columns give (1000 − 40) / 3 = 320.
        int itemWidth = (int) ((width - dividerWidth * (mColumnCount + 1)) * 1.0f / mColumnCount * 1.0f);
        int childMeasureSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
        measureChildren(childMeasureSpec, childMeasureSpec);

        // Rounds the row count up: 7 children in 3 columns make 3 rows, so the height is 320·3 +
        // 10·4 = 1000. No children leave a height of one gap.
        int rowCount = getChildCount() % mColumnCount != 0 ? 1 : 0;
        rowCount += getChildCount() / mColumnCount;
        int height = itemWidth * rowCount + dividerWidth * (rowCount + 1);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int itemWidth = (int) ((width - dividerWidth * (mColumnCount + 1)) * 1.0f / mColumnCount * 1.0f);

        for (int i = 0; i < getChildCount(); i++) {
            int row = i / mColumnCount;
            int column = i % mColumnCount;

            View child = getChildAt(i);
            // Child 4 in 3 columns sits in row 1, column 1, at left = top = 10·2 + 320 = 340.
            int childL = dividerWidth * (column + 1) + column * itemWidth;
            int childT = dividerWidth * (row + 1) + row * itemWidth;
            child.layout(childL, childT, childL + child.getMeasuredWidth(), childT + child.getMeasuredHeight());
        }
    }

    public void setSnapshots(String[] snapshots) {
        // A null or empty array keeps the current tiles instead of clearing them.
        if (snapshots == null || snapshots.length == 0) {
            return;
        }
        this.snapshots = snapshots;

        removeAllViews();
        for (int i = 0; i < snapshots.length; i++) {
            final String url = snapshots[i];
            final int index = i;
            final ImageView child = createChildView();

            // fit() waits until the child is measured, so the image is resized to its tile.
            Picasso.with(getContext()).load(url).placeholder(R.drawable.default_placeholder).fit().into(child);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setting it after setSnapshots still
                    // applies to existing tiles.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(SnapshotLayout.this, child, url, index);
                    }
                }
            });
            // MATCH_PARENT makes each child take the exact tile size passed by measureChildren.
            addView(child, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }

    private ImageView createChildView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public interface OnItemClickListener {
        public void onItemClick(SnapshotLayout layout, ImageView image, String url, int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
