/*
 * Lists global search results as a header followed by a grid of impressions. The header holder is
 * bound to the SearchData from getHeader, and each item holder to one Impression. The footer slot
 * is typed Void and gets neither a holder nor any binding. The action listener kept here is passed
 * to each item holder when it is bound.
 */
package com.renrilin.pyyx.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brivivan.data.model.Impression;
import com.brivivan.data.model.SearchData;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.holder.ImpGirdViewHolder;
import com.renrilin.pyyx.fragments.GlobalSearchHead;
import com.renrilin.pyyx.adapters.HeaderRecyclerViewAdapter;

public class ImpGlobalSearchAdapter extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, SearchData, Impression, Void> {

    private ImpressionActionListener onActionListener;

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent,  int viewType) {
        View headerView = getLayoutInflater(parent).inflate(R.layout.item_search_header, parent, false);
        return new GlobalSearchHead(headerView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent,  int viewType) {
        View view = getLayoutInflater(parent).inflate(R.layout.item_imp_grid, parent, false);
        return new ImpGirdViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent,  int viewType) {
        return null;
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder,  int position) {
        SearchData result = getHeader();
        GlobalSearchHead gSearchHead = (GlobalSearchHead) holder;
        // Passes 0 as the second argument whatever the bound header position is.
        gSearchHead.init(result, 0);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder,  int position) {
        Impression imp = getItem(position);
        ImpGirdViewHolder impGridViewHolder = (ImpGirdViewHolder) holder;
        // Set before bind on every bind, so recycled holders always carry the current listener.
        impGridViewHolder.setOnActionListener(onActionListener);
        impGridViewHolder.bind(imp, position);
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder,  int position) {
    }

    public void setOnActionListener(ImpressionActionListener shareListener) {
        this.onActionListener = shareListener;
    }
}
