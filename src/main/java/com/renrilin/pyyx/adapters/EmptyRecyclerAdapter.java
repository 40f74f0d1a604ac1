/*
 * Base RecyclerView adapter that holds a typed list and, once data has been supplied, shows a
 * single placeholder row with hint text when that list is empty. Subclasses create and bind normal
 * rows through onCreateItemHolder and onBindItemHolder. The placeholder row is built and bound
 * here. refresh and addAll switch the placeholder on, so before the first load an empty adapter
 * shows nothing at all.
 */
package com.renrilin.pyyx.adapters;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class EmptyRecyclerAdapter<T> extends RecyclerView.Adapter {
    public static final int VIEW_TYPE_EMPTY = 9036;
    public static final int VIEW_TYPE_ITEM = 9038;

    private String emptyText;

    private List<T> dataList = new ArrayList<>();
    /**
     * Stays false until refresh or addAll is called, which keeps the placeholder from showing
     * before any data has arrived.
     */
    private boolean emptyEnable = false;

    @Override
    public int getItemViewType(int position) {
        if (!emptyEnable) {
            return VIEW_TYPE_ITEM;
        }
        return Utils.isEmpty(dataList) ? VIEW_TYPE_EMPTY : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        if (!emptyEnable) {
            return dataList.size();
        }
        // With the placeholder on, an empty list still counts one row: no items gives 1 row of the
        // empty type, while three items give 3 item rows.
        return Utils.isEmpty(dataList) ? 1 : dataList.size();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // In a staggered grid the placeholder row is made to span all columns, so it is not
        // squeezed into a single column.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            int itemType = holder.getItemViewType();
            if (itemType == VIEW_TYPE_EMPTY) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_EMPTY: {
                View view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.layout_empty_lv, parent, false);
                holder = new EmptyView(view);
            }
            break;
            case VIEW_TYPE_ITEM: {
                holder = onCreateItemHolder(parent, viewType);
            }
            break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_EMPTY: {
                EmptyView emptyView = (EmptyView) holder;
                emptyView.emptyHintTv.setText(getEmptyText());
            }
            break;
            case VIEW_TYPE_ITEM: {
                // Positions map straight onto dataList because no rows come before the items.
                onBindItemHolder(holder, position);
            }
            break;
        }
    }

    public T getItem(int pos) {
        return dataList.get(pos);
    }

    public void refresh(List<T> list) {
        emptyEnable = true;
        // The given list becomes the backing list itself, so later addAll calls append to that
        // same list.
        dataList = list;
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        if (list != null) {
            emptyEnable = true;
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Only the list is emptied; no change notification is sent from here.
     */
    public void clear() {
        dataList.clear();
    }

    public String getEmptyText() {
        // Falls back to the app's empty string resource until setEmptyText supplies a non-null
        // text.
        return emptyText == null ? PyApplication.getInstance().getString(R.string.empty)
                : emptyText;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public abstract RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemHolder(RecyclerView.ViewHolder holder, int position);

    public static class EmptyView extends RecyclerView.ViewHolder {
        @InjectView(R.id.empty_list_view_desc)
        TextView emptyHintTv;

        public EmptyView(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
