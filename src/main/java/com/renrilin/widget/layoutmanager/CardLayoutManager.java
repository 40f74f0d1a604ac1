/*
 * Base for laying out the card slider's stack: children get wrap-content params by default, and
 * subclasses place them and scale them as the top card is dragged.
 */
package com.renrilin.widget.layoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.widget.CardSlider;

/**
 * Lays out the card stack of a CardSlider; the last child is the top card.
 */
public abstract class CardLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Cards measure to their own content unless their params say otherwise.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Lays out nothing, so a subclass must override this to place the cards.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    }

    /**
     * Called while the top card is dragged by (dx, dy) pixels from its resting place.
     */
    public abstract void transformChildren(int dx, int dy, View dragView, CardSlider slider);
}
