/*
 * Adds a single loading row to the inherited adapter. showProgress appends one placeholder item
 * under TYPE_PROGRESS and hideProgress removes it; that type inflates a progress bar layout, and
 * every other type goes to the parent.
 */
package com.renrilin.pyyx.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.pyyx.R;

public class RecyclerProgressBarAdapter extends EmptyViewAdapter {
    protected static final int TYPE_PROGRESS = 20000;

    @Override
    public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
        return TYPE_PROGRESS == viewType
                ? ProgressBarHolder.create(parent)
                : super.onCreateViewTypeHolder(parent, viewType);
    }

    public void showProgress() {
        // Only one progress row is added; repeated calls do not add another.
        if (!isExistType(TYPE_PROGRESS)) {
            // A bare Object serves as the item because the progress holder binds no data.
            Object progress = new Object();
            addData(progress, TYPE_PROGRESS);
        }
        // Notifies even when a progress row already existed.
        notifyDataSetChanged();
    }

    public void hideProgress() {
        // Notifies only when a progress row was present and removed.
        if (isExistType(TYPE_PROGRESS)) {
            removeByType(TYPE_PROGRESS);
            notifyDataSetChanged();
        }
    }

    private static class ProgressBarHolder extends RecyclerView.ViewHolder {

        public static ProgressBarHolder create(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.layout_progress_bar, parent, false);
            return new ProgressBarHolder(view);
        }

        public ProgressBarHolder(View itemView) {
            super(itemView);
        }
    }
}
