/*
 * A recycler adapter that can hold one empty-state item of type 10000. showEmptyView and
 * hideEmptyView add or remove that item and refresh the whole list. addEmptyViewData and
 * removeEmptyViewData make the same edit without notifying, so the caller must refresh.
 * onCreateViewTypeHolder builds only the empty holder and returns null for any other type.
 */
package com.renrilin.pyyx.adapters.holder;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.brivivan.common.recyclerview.RecyclerAdapter;

public class EmptyViewAdapter extends RecyclerAdapter {

    protected static final int TYPE_EMPTY = 10000;

    @Override
    public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_EMPTY) {
            viewHolder = EmptyViewHolder.create(viewGroup);
        }
        return viewHolder;
    }

    public void showEmptyView(EmptyViewModel emptyViewModel) {
        addEmptyViewData(emptyViewModel);
        notifyDataSetChanged();
    }

    public void hideEmptyView() {
        if (isExistType(TYPE_EMPTY)) {
            // Only the first empty item is removed.
            int firstPositionByType = getFirstPositionByType(TYPE_EMPTY);
            remove(firstPositionByType);
            notifyDataSetChanged();
        }
    }

    public void addEmptyViewData(EmptyViewModel emptyViewModel) {
        // The existence check means this method never adds a second empty item.
        if (!isExistType(TYPE_EMPTY)) {
            addData(emptyViewModel, TYPE_EMPTY);
        }
    }

    public void removeEmptyViewData() {
        if (isExistType(TYPE_EMPTY)) {
            int firstPositionByType = getFirstPositionByType(TYPE_EMPTY);
            remove(firstPositionByType);
        }
    }
}
