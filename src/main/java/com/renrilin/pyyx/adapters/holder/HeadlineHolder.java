/*
 * Plain view holder that only wraps a given item view, with no binding.
 */
package com.renrilin.pyyx.adapters.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HeadlineHolder extends RecyclerView.ViewHolder {
    public HeadlineHolder(View itemView) {
        super(itemView);
    }
}
