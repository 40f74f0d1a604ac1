/*
 * Provides an empty RecyclerView row that only reserves a slot: createPlaceHolder inflates
 * layout_place_holder, and onBind ignores whatever data it is given.
 */
package com.renrilin.pyyx.adapters.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.pyyx.R;
import com.renrilin.widget.RecyclerViewHolder;

/**
 * 在RecyclerView中占位使用。
 */

public class PlaceHolder extends RecyclerViewHolder<Object> {
    public static PlaceHolder createPlaceHolder(ViewGroup parent) {
        // Passing false for attach leaves adding the view to the RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_place_holder, parent, false);
        return new PlaceHolder(view);
    }
    public PlaceHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(Object data) {

    }
}
