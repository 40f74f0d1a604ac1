/*
 * Adds to the person list adapter a single search row of type 333 that is placed at the top.
 * onCreateViewTypeHolder builds a SearchHolder for that type and passes every other type to
 * PersonAdapter.
 */
package com.renrilin.pyyx.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.pyyx.adapters.holder.SearchHolder;

public class SearchHeaderAdapter extends PersonAdapter {
    private final static int TYPE_SEARCH = 333;

    private View.OnClickListener mOnSearchClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        RecyclerView.ViewHolder viewHolder;

        switch (viewType) {
            case TYPE_SEARCH:
                SearchHolder searchHolder = SearchHolder.createHolder(inflater, viewGroup);
                // The listener is handed over when the holder is created. So
                // setOnSearchClickListener must run before the search row is first created, and
                // later calls do not reach holders already made.
                searchHolder.setOnClickListener(mOnSearchClickListener);

                viewHolder = searchHolder;
                break;

            default:
                viewHolder = super.onCreateViewTypeHolder(viewGroup, viewType);
        }

        return viewHolder;
    }

    public void addSearchItem(String data) {
        // At most one search row is inserted, always at position 0.
        if (!isExistSearchType()) {
            addData(0, data, TYPE_SEARCH);
        }
    }

    public void clearSearchItem() {
        removeByType(TYPE_SEARCH);
    }

    public boolean isExistSearchType() {
        return isExistType(TYPE_SEARCH);
    }

    public void setOnSearchClickListener(View.OnClickListener onSearchClickListener) {
        mOnSearchClickListener = onSearchClickListener;
    }
}
