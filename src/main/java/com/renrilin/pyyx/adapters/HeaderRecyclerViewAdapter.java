/*
 * Lays out one list as header, items and footer, and turns each adapter position into a row kind.
 * getItemViewType picks the kind, onCreateViewHolder and onBindViewHolder send each kind to its
 * own abstract method, and getItem and setItem subtract the header's slot to reach mItems. A
 * header or footer row exists only while mHeader or mFooter is non-null.
 */
package com.renrilin.pyyx.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter with an optional header row (data H), item rows (data T) and an optional
 * footer row (data F). Positions are adapter positions: with a header, item 0 is at position 1.
 */
public abstract class HeaderRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, H, T, F>
        extends RecyclerView.Adapter<VH> {

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_FOOTER = 3;

    private H mHeader;
    private F mFooter;
    /**
     * Holds its own copy of the items; setItems replaces the contents rather than the list.
     */
    private final List<T> mItems = new ArrayList<>();

    protected abstract VH onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindHeaderViewHolder(VH holder, int position);

    protected abstract void onBindFooterViewHolder(VH holder, int position);

    protected abstract void onBindItemViewHolder(VH holder, int position);

    public H getHeader() {
        return mHeader;
    }

    public void setHeader(H header) {
        mHeader = header;
    }

    /**
     * Copies the given items, with null meaning none. It does not notify the RecyclerView, so the
     * caller must trigger a redraw.
     */
    public void setItems(List<T> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
    }

    public boolean hasHeader() {
        return mHeader != null;
    }

    public boolean hasFooter() {
        return mFooter != null;
    }

    public boolean hasItems() {
        return !mItems.isEmpty();
    }

    public boolean isHeaderPosition(int position) {
        return hasHeader() && position == 0;
    }

    public boolean isFooterPosition(int position) {
        // Example: a header, three items and a footer give a count of 5, so the footer sits at
        // position 4.
        return hasFooter() && position == getItemCount() - 1;
    }

    public T getItem(int position) {
        // Example: with a header, position 1 reads mItems index 0; without one, position 1 reads
        // index 1. Header and footer positions are not valid here.
        return mItems.get(position - (hasHeader() ? 1 : 0));
    }

    public void setItem(int position, T item) {
        mItems.set(position - (hasHeader() ? 1 : 0), item);
    }

    @Override
    public int getItemCount() {
        return mItems.size() + (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The header wins over the footer. A footer alone with no items still sits at position 0
        // and is found by the second test.
        if (isHeaderPosition(position)) return TYPE_HEADER;
        if (isFooterPosition(position)) return TYPE_FOOTER;
        return TYPE_ITEM;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) return onCreateHeaderViewHolder(parent, viewType);
        if (viewType == TYPE_FOOTER) return onCreateFooterViewHolder(parent, viewType);
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (isHeaderPosition(position)) {
            onBindHeaderViewHolder(holder, position);
        } else if (isFooterPosition(position)) {
            onBindFooterViewHolder(holder, position);
        } else {
            onBindItemViewHolder(holder, position);
        }
    }
}
