/*
 * Base class for each card in BaseViewLayer: a LinearLayout that shows one data item passed to
 * bindData, both on first binding and when a card is recycled.
 */
package com.renrilin.pyyx.widgets.layer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class BindView<T> extends LinearLayout {

    public BindView(Context context) {
        super(context);
    }

    public BindView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BindView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void bindData(T t);
}
