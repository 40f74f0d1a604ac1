/*
 * Keeps one adapter list as three consecutive sections of headers, items and footers, tracked only
 * by the counts mHeaderCount, mItemCount and mFooterCount. Each add method inserts at the end of
 * its own section, with the offset taken from the counts, and then raises that count. Removal
 * methods lower or zero the counts and send RecyclerView remove notifications. The notify helpers
 * turn the counts back into adapter ranges. View creation dispatches by type: overridable header
 * and footer factories, and an abstract item factory.
 */
package com.renrilin.pyyx.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renrilin.pyyx.adapters.empty.LoadingViewAdapter;

import java.util.List;

public abstract class ListRecyclerViewAdapter extends LoadingViewAdapter {

    /**
     * These values are both the data type tags given to the base adapter and the view types
     * returned by getViewTypes.
     */
    private static final int HEAD_TYPE = 0;
    private static final int ITEM_TYPE = 1;
    private static final int FOOTER_TYPE = 2;

    /**
     * Sections occupy headers [0, h), items [h, h+i) and footers [h+i, h+i+f) in adapter
     * positions, where h, i and f are these counts.
     */
    private int mHeaderCount = 0;
    private int mItemCount = 0;
    private int mFooterCount = 0;

    public ListRecyclerViewAdapter() {
    }

    /**
     * Each add method skips null, so any argument may be null.
     */
    public ListRecyclerViewAdapter(Object headerData, List itemDataList, Object footerData) {
        addHeaderData(headerData);
        addItemDataList(itemDataList);
        addFooterData(footerData);
    }

    public ListRecyclerViewAdapter(List itemDataList) {
        addItemDataList(itemDataList);
    }

    public ListRecyclerViewAdapter(List headerDataList, List itemDataList, List footerDataList) {
        addHeaderDataList(headerDataList);
        addItemDataList(itemDataList);
        addFooterDataList(footerDataList);
    }

    public void addHeaderData(Object data) {
        if (data == null) {
            return;
        }
        // Inserting at mHeaderCount places the new header after existing headers and before the
        // items; with 2 headers it lands at index 2.
        addData(mHeaderCount, data, HEAD_TYPE);
        updateHeaderIndex(1);
    }

    public int findItemPosition(long searchId) {
        // findPosition yields null when nothing matches, which is mapped to -1.
        final Integer position = findPosition(ITEM_TYPE, searchId);
        return position == null ? -1 : position;
    }

    public int findHeadPosition(long searchId) {
        final Integer position = findPosition(HEAD_TYPE, searchId);
        return position == null ? -1 : position;
    }

    public int findFooterPosition(long searchId) {
        final Integer position = findPosition(FOOTER_TYPE, searchId);
        return position == null ? -1 : position;
    }

    public boolean isExistHeader() {
        return isExistType(HEAD_TYPE);
    }

    public boolean isExistFooter() {
        return isExistType(FOOTER_TYPE);
    }

    public boolean isExistItem() {
        return isExistType(ITEM_TYPE);
    }

    public int getFirstItemPositionByType() {
        return getFirstPositionByType(ITEM_TYPE);
    }
    public void addHeaderDataList(List headerDataList) {
        if (headerDataList == null) {
            return;
        }
        // The list goes in at the end of the header section, and the count grows by its size; an
        // empty list leaves the count unchanged.
        addDataList(mHeaderCount, headerDataList, HEAD_TYPE);
        updateHeaderIndex(headerDataList.size());
    }

    public void updateHeaderDataList(List headerDataList) {
        if (headerDataList == null) {
            return;
        }
        // Only existing headers can be updated: a list longer than the header count throws. A
        // shorter list updates indices 0 to size-1 and leaves the rest as they are. No
        // notification is sent here.
        if (headerDataList.size() > mHeaderCount) {
            throw new IndexOutOfBoundsException();
        }
        for (int i = 0; i < headerDataList.size(); i++) {
            updateData(i, headerDataList.get(i));
        }
    }

    public void updateFooterData(Object data) {
        // This replaces whatever sits at the last position, on the assumption that it is a footer.
        updateData(getItemCount() - 1, data);
    }

    public void addItemDataList(List itemDataList) {
        if (itemDataList == null) {
            return;
        }
        // Items go after the existing items: with 1 header and 3 items, the new list starts at
        // index 4.
        addDataList(mHeaderCount + mItemCount, itemDataList, ITEM_TYPE);
        updateItemIndex(itemDataList.size());
    }

    public List getItemDataList() {
        return getItemListByType(ITEM_TYPE);
    }

    public List getHeaderDataList() {
        return getItemListByType(HEAD_TYPE);
    }

    public void addItemData(Object data) {
        if (data == null) {
            return;
        }
        addData(mHeaderCount + mItemCount, data, ITEM_TYPE);
        updateItemIndex(1);
    }

    public void addFooterData(Object data) {
        if (data == null) {
            return;
        }
        // The sum of the three counts is the end of the footer section, so the footer is appended
        // after existing footers.
        addData(mHeaderCount + mItemCount + mFooterCount, data, FOOTER_TYPE);
        updateFooterIndex(1);
    }

    @Override
    public void clear() {
        super.clear();
        // The counts must be reset together with the base data, or later insert offsets would
        // point past the list.
        mHeaderCount = 0;
        mFooterCount = 0;
        mItemCount = 0;
    }

    private void addFooterDataList(List footerDataList) {
        if (footerDataList == null) {
            return;
        }
        addDataList(footerDataList, FOOTER_TYPE);
        updateFooterIndex(footerDataList.size());
    }

    private void updateHeaderIndex(int headerCount) {
        // Sizes of zero or less are ignored, so an empty list never changes a count.
        if (headerCount > 0) {
            mHeaderCount += headerCount;
        }
    }

    private void updateItemIndex(int itemCount) {
        if (itemCount > 0) {
            mItemCount += itemCount;
        }
    }

    private void updateFooterIndex(int footerCount) {
        if (footerCount > 0) {
            mFooterCount += footerCount;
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

    public void notifyItemViewChanged(int position) {
        // position is relative to the item section: with 2 headers, item 0 is adapter position 2.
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
        // The old count is saved because removeByType zeroes it, and the notification needs the
        // removed range.
        final int headerCount = mHeaderCount;
        removeByType(HEAD_TYPE);
        notifyItemRangeRemoved(0, headerCount);
        mHeaderCount = 0;
    }

    public void removeHeaderView(int headPosition) {
        // This calls super.remove directly, so the override does not also decrement; the count is
        // lowered once below, and headPosition must be a header row.
        super.remove(headPosition);
        notifyItemRemoved(headPosition);
        mHeaderCount--;
    }

    public void removeItemViews() {
        final int itemCount = mItemCount;
        removeByType(ITEM_TYPE);
        // The header count is unchanged, so the removed items began at mHeaderCount.
        notifyItemRangeRemoved(mHeaderCount, itemCount);
        mItemCount = 0;
    }

    public void removeItemView(int itemPosition) {
        // itemPosition is an adapter position; the overridden remove lowers the count that matches
        // its type.
        remove(itemPosition);
        notifyItemRemoved(itemPosition);
    }

    @Override
    public void remove(int position) {
        // The type is read before super.remove, since afterwards the position would refer to a
        // different row.
        if (getItemViewType(position) == HEAD_TYPE) {
            mHeaderCount--;
        } else if (getItemViewType(position) == FOOTER_TYPE) {
            mFooterCount--;
        } else if (getItemViewType(position) == ITEM_TYPE) {
            mItemCount--;
        }
        super.remove(position);
    }

    @Override
    public void removeByType(int type) {
        super.removeByType(type);
        if (type == HEAD_TYPE) {
            mHeaderCount = 0;
        } else if (type == FOOTER_TYPE) {
            mFooterCount = 0;
        } else if (type == ITEM_TYPE) {
            mItemCount = 0;
        }
    }

    public void removeFooterView() {
        final int footerCount = mFooterCount;
        removeByType(FOOTER_TYPE);
        // The start is computed after removal, but the header and item counts are unchanged, so it
        // is still the old footer start.
        notifyItemRangeRemoved(mHeaderCount + mItemCount, footerCount);
        mFooterCount = 0;
    }

    /**
     * Header and footer factories return null unless a subclass overrides them.
     */
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent);

    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
        if (viewType == HEAD_TYPE) {
            return onCreateHeaderViewHolder(parent);
        } else if (ITEM_TYPE == viewType) {
            return onCreateItemViewHolder(parent);
        } else if (FOOTER_TYPE == viewType) {
            return onCreateFooterViewHolder(parent);
        }
        // Types outside the three sections go to the base adapter, for example its placeholder or
        // loading types.
        return super.onCreateViewTypeHolder(parent, viewType);
    }

    @Override
    public int[] getViewTypes() {
        return new int[]{HEAD_TYPE, ITEM_TYPE, FOOTER_TYPE};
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

    public int getItemType() {
        return ITEM_TYPE;
    }

    @Override
    public long getViewId(Object data) {
        // Every entry reports id 0 here.
        return 0;
    }
}
