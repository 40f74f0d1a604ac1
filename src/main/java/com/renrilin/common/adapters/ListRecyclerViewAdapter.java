/*
 * Keeps rows in three consecutive sections in one adapter: headers, then items, then footers. It
 * tracks how many rows each section holds so that insert positions and notify ranges can be
 * computed. Add methods insert at a section's boundary and then raise its count, while remove
 * methods drop rows through the base adapter and then lower or reset the count. Each count must
 * match the rows actually held, because the positions of later sections are sums of earlier
 * counts. Holder creation is dispatched by section type to overridable factories.
 */
package com.renrilin.common.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * 列表适配器
 */

public abstract class ListRecyclerViewAdapter extends LoadingViewAdapter {

    /**
     * These are the section view types; getViewTypes returns the same three values.
     */
    private static final int HEAD_TYPE = 0;
    private static final int ITEM_TYPE = 1;
    private static final int FOOTER_TYPE = 2;

    private int mHeaderCount = 0;
    private int mItemCount = 0;
    private int mFooterCount = 0;

    public ListRecyclerViewAdapter() {
    }

    /**
     * Null arguments are skipped, so any section can be left empty.
     */
    public ListRecyclerViewAdapter(Object headerViewData, List viewDataList,
                                   Object footerViewData) {
        addHeaderData(headerViewData);
        addItemDataList(viewDataList);
        addFooterData(footerViewData);
    }

    public ListRecyclerViewAdapter(List viewDataList) {
        addItemDataList(viewDataList);
    }

    public ListRecyclerViewAdapter(List headerViewDataList, List viewDataList,
                                   List footerViewDataList) {
        addHeaderDataList(headerViewDataList);
        addItemDataList(viewDataList);
        addFooterDataList(footerViewDataList);
    }

    public void addHeaderData(Object data) {
        if (data == null) {
            return;
        }
        // Inserting at mHeaderCount puts the new header after the existing headers and before the
        // first item.
        addData(mHeaderCount, data, HEAD_TYPE);
        updateHeaderIndex(1);
    }

    @Override
    public long getViewId(Object data) {
        return 0;
    }

    public int findItemPosition(long id) {
        // A null result from findPosition, meaning no match, is mapped to -1.
        Integer position = findPosition(ITEM_TYPE, id);
        return position == null ? -1 : position;
    }

    public int findHeadPosition(long id) {
        Integer position = findPosition(HEAD_TYPE, id);
        return position == null ? -1 : position;
    }

    public int findFooterPosition(long id) {
        Integer position = findPosition(FOOTER_TYPE, id);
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

    public int getFirstFooterPositionByType() {
        return getFirstPositionByType(FOOTER_TYPE);
    }

    public int getFirstHeadPositionByType() {
        return getFirstPositionByType(HEAD_TYPE);
    }

    public void addHeaderDataList(List viewDataList) {
        if (viewDataList == null) {
            return;
        }
        addDataList(mHeaderCount, viewDataList, HEAD_TYPE);
        updateHeaderIndex(viewDataList.size());
    }

    public void updateHeaderDataList(List viewDataList) {
        if (viewDataList == null) {
            return;
        }
        // Only existing header rows can be replaced: entries overwrite rows 0 to size-1. A list
        // longer than the header count throws before anything changes, and an empty list does
        // nothing.
        if (viewDataList.size() > mHeaderCount) {
            throw new IndexOutOfBoundsException();
        }
        for (int index = 0; index < viewDataList.size(); index++) {
            updateData(index, viewDataList.get(index));
        }
    }

    public void updateFooterData(Object data) {
        // Overwrites the last row, which is a footer only while at least one footer exists.
        updateData(getItemCount() - 1, data);
    }

    public void addItemDataList(List viewDataList) {
        if (viewDataList == null) {
            return;
        }
        // With 1 header and 3 items, the new items start at position 4, right after the current
        // items.
        addDataList(mHeaderCount + mItemCount, viewDataList, ITEM_TYPE);
        updateItemIndex(viewDataList.size());
    }

    public void addFirstItemDataList(List viewDataList) {
        if (viewDataList == null) {
            return;
        }
        // Inserts at mHeaderCount, so the new items go ahead of the existing items.
        addDataList(mHeaderCount, viewDataList, ITEM_TYPE);
        updateItemIndex(viewDataList.size());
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
        addData(mHeaderCount + mItemCount + mFooterCount, data, FOOTER_TYPE);
        updateFooterIndex(1);
    }

    @Override
    public void clear() {
        // The counts reset together with the rows, so later insert positions start again from 0.
        super.clear();
        mHeaderCount = 0;
        mFooterCount = 0;
        mItemCount = 0;
    }

    private void addFooterDataList(List viewDataList) {
        if (viewDataList == null) {
            return;
        }
        addDataList(viewDataList, FOOTER_TYPE);
        updateFooterIndex(viewDataList.size());
    }

    private void updateHeaderIndex(int count) {
        // Zero or negative counts leave the total unchanged, so an empty list adds nothing.
        if (count > 0) {
            mHeaderCount += count;
        }
    }

    private void updateItemIndex(int count) {
        if (count > 0) {
            mItemCount += count;
        }
    }

    private void updateFooterIndex(int count) {
        if (count > 0) {
            mFooterCount += count;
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

    public void notifyItemViewChanged(int index) {
        // The index counts from the first item: with 2 headers, index 0 refreshes adapter position
        // 2.
        notifyItemRangeChanged(mHeaderCount + index, 1);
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
        // removeByType 会把数量清零，先保存
        int count = mHeaderCount;
        removeByType(HEAD_TYPE);
        notifyItemRangeRemoved(0, count);
        mHeaderCount = 0;
    }

    public void removeHeaderView(int position) {
        // remove 已经更新了头部数量
        remove(position);
        notifyItemRemoved(position);
    }

    public void removeItemViews() {
        int count = mItemCount;
        removeByType(ITEM_TYPE);
        // Items started at mHeaderCount, which removing items leaves unchanged, so the removed
        // range is [H, H+count).
        notifyItemRangeRemoved(mHeaderCount, count);
        mItemCount = 0;
    }

    public void removeItemView(int position) {
        remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void remove(int position) {
        // The row's type is read before super.remove, because afterwards the position holds the
        // next row. A type outside the three sections changes no count.
        if (getItemViewType(position) == HEAD_TYPE) {
            mHeaderCount--;
        } else if (getItemViewType(position) == FOOTER_TYPE) {
            mFooterCount--;
        } else if (getItemViewType(position) == ITEM_TYPE) {
            mItemCount--;
        }
        super.remove(position);
    }

    public int getItemType() {
        return ITEM_TYPE;
    }

    @Override
    public void removeByType(int type) {
        // After the base removes all rows of a type, the matching count is zeroed. Other types,
        // such as the loading row, leave the counts alone.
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
        int count = mFooterCount;
        removeByType(FOOTER_TYPE);
        notifyItemRangeRemoved(mHeaderCount + mItemCount, count);
        mFooterCount = 0;
    }

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup);

    /**
     * The header and footer factories return null unless a subclass overrides them, while items
     * have no default and must be supplied.
     */
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) { return  null; }

    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup viewGroup) { return null; }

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
    public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == HEAD_TYPE) {
            return onCreateHeaderViewHolder(viewGroup);
        } else if (ITEM_TYPE == viewType) {
            return onCreateItemViewHolder(viewGroup);
        } else if (FOOTER_TYPE == viewType) {
            return onCreateFooterViewHolder(viewGroup);
        } else {
            // Other view types, such as the loading row, are passed on to the parent adapter.
            return super.onCreateViewTypeHolder(viewGroup, viewType);
        }
    }

    @Override
    public int[] getViewTypes() {
        return new int[]{HEAD_TYPE, ITEM_TYPE, FOOTER_TYPE};
    }
}
