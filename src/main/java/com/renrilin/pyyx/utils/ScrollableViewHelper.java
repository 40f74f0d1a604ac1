/*
 * Returns how many pixels a ScrollView, ListView or RecyclerView is scrolled away from its top
 * (isSlidingUp) or from its bottom. Any other view, a null view, an empty list or a missing
 * adapter gives 0.
 */
package com.renrilin.pyyx.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * How far a scrollable child is scrolled from its top (isSlidingUp) or its bottom, in pixels.
 */
public class ScrollableViewHelper {

    public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUp) {
        if (scrollableView == null) {
            return 0;
        }
        if (scrollableView instanceof ScrollView) {
            if (isSlidingUp) {
                return scrollableView.getScrollY();
            }
            ScrollView scrollView = (ScrollView) scrollableView;
            View child = scrollView.getChildAt(0);
            // Distance left below the viewport, measured as the content's bottom minus the visible
            // bottom in scroll coordinates.
            return child == null ? 0 : child.getBottom() - (scrollView.getHeight() + scrollView.getScrollY());
        } else if (scrollableView instanceof ListView && ((ListView) scrollableView).getChildCount() > 0) {
            ListView listView = (ListView) scrollableView;
            if (listView.getAdapter() == null) {
                return 0;
            }
            if (isSlidingUp) {
                View first = listView.getChildAt(0);
                // Estimated by treating every row as tall as the first visible one. Example: first
                // visible position 3, height 100, top -40 gives 340.
                return listView.getFirstVisiblePosition() * first.getHeight() - first.getTop();
            }
            View last = listView.getChildAt(listView.getChildCount() - 1);
            // The rows after the last visible one are counted at the last child's height, plus
            // whatever part of that child hangs past the list's bottom.
            return (listView.getAdapter().getCount() - listView.getLastVisiblePosition() - 1) * last.getHeight()
                    + last.getBottom() - listView.getBottom();
        } else if (scrollableView instanceof RecyclerView && ((RecyclerView) scrollableView).getChildCount() > 0) {
            RecyclerView recyclerView = (RecyclerView) scrollableView;
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            // Only LinearLayoutManager is handled; other layout managers give 0.
            if (recyclerView.getAdapter() == null || !(lm instanceof LinearLayoutManager)) {
                return 0;
            }
            if (isSlidingUp) {
                View first = recyclerView.getChildAt(0);
                // Same estimate as for ListView, but uses decorated sizes so item decorations such
                // as margins are counted.
                return recyclerView.getChildLayoutPosition(first) * lm.getDecoratedMeasuredHeight(first)
                        - lm.getDecoratedTop(first);
            }
            View last = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
            return (recyclerView.getAdapter().getItemCount() - recyclerView.getChildLayoutPosition(last) - 1)
                    * lm.getDecoratedMeasuredHeight(last)
                    + lm.getDecoratedBottom(last) - recyclerView.getBottom();
        }
        return 0;
    }
}
