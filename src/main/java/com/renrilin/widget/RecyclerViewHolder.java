/*
 * Subclasses com.brivivan.common.recyclerview.RecyclerViewHolder, passing each constructor form
 * through unchanged with the same type parameter R.
 */
package com.renrilin.widget;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

/**
 * The holder of com.brivivan.common.recyclerview under this package's name.
 */
public abstract class RecyclerViewHolder<R> extends com.brivivan.common.recyclerview.RecyclerViewHolder<R> {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public RecyclerViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
    }

    /**
     * The click listener goes to the base class unchanged.
     */
    public RecyclerViewHolder(View itemView, View.OnClickListener onClickListener) {
        super(itemView, onClickListener);
    }
}
