/*
 * Subclasses com.brivivan.common.recyclerview.RecyclerView without change, passing all three
 * constructor forms through.
 */
package com.renrilin.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The list view of com.brivivan.common.recyclerview under this package's name (used by layouts).
 */
public class RecyclerView extends com.brivivan.common.recyclerview.RecyclerView {

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
