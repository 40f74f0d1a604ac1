/*
 * Supplies plain CardItemView instances, built with the layer's context, as item views for
 * SlideCard data; no click listener is attached here.
 */
package com.renrilin.pyyx.widgets.layer;

import android.content.Context;
import android.util.AttributeSet;

import com.brivivan.data.model.SlideCard;

public class ViewLayer extends BaseViewLayer<CardItemView, SlideCard> {
    public ViewLayer(Context context) {
        super(context);
    }

    public ViewLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected CardItemView createItemView() {
        return new CardItemView(getContext());
    }
}
