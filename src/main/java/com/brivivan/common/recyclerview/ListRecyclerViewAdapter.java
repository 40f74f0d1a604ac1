/*
 * Keeps one flat adapter list as three consecutive sections, headers, items and footers, tagged
 * with view types 0, 1 and 2. Three counters record each section's size and turn section-relative
 * positions into adapter positions: headers start at 0, items at mHeaderCount, and footers at
 * mHeaderCount + mItemCount. The add and remove methods here update both the base list and these
 * counters, so changes made past them leave the positions out of step. The notify methods only
 * send range notifications from the current counts. Subclasses must build item holders, and header
 * and footer holders are null unless overridden.
 */
package com.brivivan.common.recyclerview;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.ViewGroup;

import java.util.List;

public abstract class ListRecyclerViewAdapter extends RecyclerIdAdapter {

    public static final int HEAD_TYPE = 0;
    public static final int ITEM_TYPE = 1;
    public static final int FOOTER_TYPE = 2;

    private int mHeaderCount = 0;
    private int mItemCount = 0;
    private int mFooterCount = 0;

    /**
     * The order header, item, footer matters, because each add computes its insert position from
     * the sizes of the sections before it.
     */
    public ListRecyclerViewAdapter(List headers, List items, List footers) {
        addHeaderDataList(headers);
        addItemDataList(items);
        addFooterDataList(footers);
    }

    public ListRecyclerViewAdapter(Object header, List item, Object footer) {
        addHeaderData(header);
        addItemDataList(item);
        addFooterData(footer);
    }

    public ListRecyclerViewAdapter(List items) {
        addItemDataList(items);
    }

    public ListRecyclerViewAdapter() {
    }

    public void addHeaderData(Object data) {
        if (data != null) {
            // The header is inserted at the end of the header section. With 2 headers it lands at
            // position 2 and shifts every item and footer down by one.
            addData(mHeaderCount, data, HEAD_TYPE);
            updateHeaderIndex(1);
        }
    }

    private void addFooterDataList(List footers) {
        if (footers != null) {
            // Unlike the other add methods, footers are added here without an explicit position.
            addDataList(footers, FOOTER_TYPE);
            updateFooterIndex(footers.size());
        }
    }

    public void addHeaderDataList(List headers) {
        if (headers != null) {
            addDataList(mHeaderCount, headers, HEAD_TYPE);
            updateHeaderIndex(headers.size());
        }
    }

    public void updateHeaderDataList(List headers) {
        if (headers != null) {
            // Headers are replaced in place at positions 0 to n-1. Passing more than exist throws,
            // and passing fewer leaves the remaining headers unchanged.
            if (headers.size() > mHeaderCount) {
                throw new IndexOutOfBoundsException();
            }
            for (int i = 0; i < headers.size(); i++) {
                updateData(i, headers.get(i));
            }
        }
    }

    public void updateFooterData(Object data) {
        // This assumes the footer is the very last entry in the list.
        updateData(getItemCount() - 1, data);
    }

    public void addItemDataList(List items) {
        if (items != null) {
            // Items are inserted after the last item and before any footer. With 1 header and 3
            // items the new list starts at position 4.
            addDataList(mHeaderCount + mItemCount, items, ITEM_TYPE);
            updateItemIndex(items.size());
        }
    }

    public List getItemDataList() {
        return getItemListByType(ITEM_TYPE);
    }

    public List getHeaderDataList() {
        return getItemListByType(HEAD_TYPE);
    }

    public void addItemData(Object data) {
        if (data != null) {
            addData(mHeaderCount + mItemCount, data, ITEM_TYPE);
            updateItemIndex(1);
        }
    }

    public void addFooterData(Object data) {
        if (data != null) {
            int position = mHeaderCount + mItemCount + mFooterCount;
            addData(position, data, FOOTER_TYPE);
            updateFooterIndex(1);
        }
    }

    @Override
    public void clear() {
        // The counters are reset together with the base data, so section offsets restart at zero.
        super.clear();
        mHeaderCount = 0;
        mFooterCount = 0;
        mItemCount = 0;
    }

    private void updateHeaderIndex(int delta) {
        // Zero or negative deltas are ignored, so adding an empty list leaves the count as it was.
        if (delta > 0) {
            mHeaderCount += delta;
        }
    }

    private void updateItemIndex(int delta) {
        if (delta > 0) {
            mItemCount += delta;
        }
    }

    private void updateFooterIndex(int delta) {
        if (delta > 0) {
            mFooterCount += delta;
        }
    }


    public void notifyHeaderRangeInserted() {
        notifyItemRangeInserted(0, mHeaderCount);
    }

    public void notifyHeaderChanged() {
        notifyItemRangeChanged(0);
    }

    public void notifyItemRangeInserted() {
        notifyItemRangeInserted(mHeaderCount, mItemCount);
    }

    public void notifyItemChanged() {
        notifyItemRangeChanged(mHeaderCount, mItemCount);
    }

    public void notifyItemViewChanged(int position){
        // The position is relative to the item section: with 2 headers, item 0 is adapter position
        // 2.
        notifyItemRangeChanged(mHeaderCount + position, 1);
    }

    public void notifyFooterRangeInserted() {
        notifyItemRangeInserted(mHeaderCount + mItemCount, mFooterCount);
    }

    public void notifyFooterChanged() {
        notifyItemRangeChanged(mHeaderCount + mItemCount, mFooterCount);
    }

    public void notifyFooterRemoved() {
        notifyItemRangeRemoved(mHeaderCount + mItemCount, mFooterCount);
    }

    public void removeHeaderView() {
        removeByType(HEAD_TYPE);
        // The notification is sent before the counter reset because the removed range is taken
        // from the old count.
        notifyItemRangeRemoved(0, mHeaderCount);
        mHeaderCount = 0;
    }

    public void removeHeaderView(int position) {
        // The position is an absolute adapter position, and the header count drops by one whatever
        // was removed. Pass a position inside the header section.
        remove(position);
        notifyItemRemoved(position);
        mHeaderCount--;
    }

    public void removeItemView() {
        removeByType(ITEM_TYPE);
        notifyItemRangeRemoved(mHeaderCount, mItemCount);
        mItemCount = 0;
    }

    public void removeItemView(int position) {
        // This is again an absolute position; the item count drops by one, so the position must
        // fall inside the item section.
        remove(position);
        notifyItemRemoved(position);
        mItemCount--;
    }

    public void removeFooterView() {
        removeByType(FOOTER_TYPE);
        // The range is computed before mFooterCount is cleared, for the same reason as the header
        // removal.
        notifyItemRangeRemoved(mHeaderCount + mItemCount, mFooterCount);
        mFooterCount = 0;
    }

    public int getHeaderCount() {
        return mHeaderCount;
    }

    public int getItemViewCount() {
        return mItemCount;
    }

    public int getFooterCount() {
        return mFooterCount;
    }

    @Override
    public ViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        // Each view type is sent to its own factory; any other type throws.
        if (viewType == HEAD_TYPE) {
            viewHolder = onCreateHeaderViewHolder(parent);
        } else if (ITEM_TYPE == viewType) {
            viewHolder = onCreateItemViewHolder(parent);
        } else if (FOOTER_TYPE == viewType) {
            viewHolder = onCreateFooterViewHolder(parent);
        } else {
            throw new IllegalArgumentException("create view holder type error");
        }
        return viewHolder;
    }


    protected abstract ViewHolder onCreateItemViewHolder(ViewGroup parent);

    /**
     * Subclasses that add headers must override this, or the header row gets a null holder.
     */
    protected ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    protected ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public long getViewId(Object itemData) {

        // Every entry reports an id of 0, whatever its data.
        return 0;
    }

    @Override
    public int[] getViewTypes() {
        // Lists the three section types this adapter can create holders for.
        return new int[]{HEAD_TYPE, ITEM_TYPE, FOOTER_TYPE};
    }
}
