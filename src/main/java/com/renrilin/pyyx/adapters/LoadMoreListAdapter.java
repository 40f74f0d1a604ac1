/*
 * Adds a single loading-state footer to the sectioned list adapter. setFooterState swaps the
 * footer for one carrying the new state, or drops it for ALL_LOADED. The last created footer
 * holder is kept to skip redundant state changes. Subclasses still supply item holders.
 */
package com.renrilin.pyyx.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renrilin.pyyx.adapters.holder.LoadingFooterHolder;
import com.renrilin.widget.RecyclerViewHolder;

/**
 * Function: 需要加载功能使用的基类的基类
 */
public abstract class LoadMoreListAdapter extends ListRecyclerViewAdapter {
    /**
     * Keeps the most recently created footer holder while the footer is shown, used to read the current loading state.
     */
    private LoadingFooterHolder mLoadingFooterHolder;

    @Override
    protected RecyclerViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        // Each footer holder created overwrites the kept reference, so it always points at the
        // newest one.
        mLoadingFooterHolder = LoadingFooterHolder.createViewHolder(parent);
        return mLoadingFooterHolder;
    }

    public void setFooterState(LoadingFooterHolder.LoadingState state) {
        // A request for the state the current holder already shows does nothing.
        if (mLoadingFooterHolder != null && mLoadingFooterHolder.getLoadingState() == state) {
            return;
        }
        // The old footer is removed first, so at most one footer entry exists after this call.
        removeFooterView();
        if (state != LoadingFooterHolder.LoadingState.ALL_LOADED) {
            addFooterData(state);
        } else {
            mLoadingFooterHolder = null;
        }
        notifyFooterChanged();
    }

    @Override
    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent);
}
