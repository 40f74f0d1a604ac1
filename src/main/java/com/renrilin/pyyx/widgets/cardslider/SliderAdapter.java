/*
 * Base for the card slider's adapter, with each item's id equal to its position.
 */
package com.renrilin.pyyx.widgets.cardslider;

import android.widget.BaseAdapter;

/**
 * Adapter of the cards of a CardSlider.
 */
public abstract class SliderAdapter extends BaseAdapter {

    @Override
    public long getItemId(int position) {
        return position;
    }
}
