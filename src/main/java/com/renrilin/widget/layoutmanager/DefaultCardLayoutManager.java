/*
 * Lays out the first cards of the adapter, centred with their top at 0, each one deeper in the
 * stack scaled down a step. While the top card is dragged, transformChildren grows the cards
 * behind it by up to one step, in proportion to the drag distance. A full drag of the slider's
 * width brings each card to the scale of the card in front of it.
 */
package com.renrilin.widget.layoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renrilin.widget.CardSlider;

/**
 * Stacks up to three cards, centred horizontally. Each card behind the top one is 5% smaller;
 * dragging the top card grows the others towards the next size up.
 */
public class DefaultCardLayoutManager extends CardLayoutManager {

    private static final int MAX_SHOW_ITEM = 3;
    private static final float SECTION_SCALE = 0.05f;

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Pre-layout is skipped, so no predictive change animations are set up.
        if (state.isPreLayout()) {
            return;
        }
        // Every view goes to scrap first so the full stack can be added again in order.
        detachAndScrapAttachedViews(recycler);
        // With fewer than three items only those are shown, and with none nothing is added.
        int count = Math.min(MAX_SHOW_ITEM, getItemCount());
        // Position 0 is added last, so it is drawn on top.
        for (int i = count - 1; i >= 0; i--) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int left = (getWidth() - width) / 2;
            layoutDecoratedWithMargins(view, left, 0, left + width, height);
            // Position 0 gets 1.0, position 1 gets 0.95 and position 2 gets 0.90.
            float scale = 1f - i * SECTION_SCALE;
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

    @Override
    public void transformChildren(int dx, int dy, View dragView, CardSlider slider) {
        int childCount = getChildCount();
        // A lone top card has nothing to move behind it, and a zero width would divide by zero
        // below.
        if (childCount <= 1 || slider.getWidth() == 0) {
            return;
        }
        // Example: dx 300 and dy 400 give a distance of 500; over width 1000 that makes a progress
        // of 0.5.
        float progress = Math.min((float) Math.sqrt(dx * dx + dy * dy) / slider.getWidth(), 1f);
        for (int i = 0; i < childCount - 1; i++) {
            // Child 0 is the deepest card; with 3 children, child 0 has depth 2 and child 1 has
            // depth 1, and the top card is left alone.
            int depth = childCount - 1 - i;
            // Example: depth 1 at progress 0.5 gives 0.975, and at progress 1 it gives 1.0, the
            // top card's size.
            float scale = 1f - depth * SECTION_SCALE + SECTION_SCALE * progress;
            View view = getChildAt(i);
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }
}
