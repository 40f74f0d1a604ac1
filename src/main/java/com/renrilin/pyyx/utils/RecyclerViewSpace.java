/*
 * An ItemDecoration that adds a right offset after every item except the last.
 */
package com.renrilin.pyyx.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A horizontal gap of hSpace pixels after every item but the last.
 */
public class RecyclerViewSpace extends RecyclerView.ItemDecoration {

    private final int mHSpace;

    public RecyclerViewSpace(int hSpace) {
        mHSpace = hSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION (for example a view being removed) gets no gap. With 3 items, positions 0
        // and 1 get the gap and position 2 does not.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.right = mHSpace;
        }
    }
}
