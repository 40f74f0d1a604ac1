package com.brivivan.common.recyclerview;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Item 的定位是使用 ViewId，当对有完全相同的内容数据进行变更时，可以使用到这种类型的 Adapter.
 * 一般来说列表内容是不允许有重复数据的.
 */
public abstract class RecyclerIdAdapter extends RecyclerAdapter {

    /**
     * Entries are written on bind and, below an item removed by id, moved up with it. Other list
     * changes can leave a stored position behind its data, which is why callers re-check it with
     * validatePosition and isDataIdEquals.
     */
    private Map<String, Integer> mViewIdMap;    // 通过 ViewId 找到对应位置的索引

    public RecyclerIdAdapter() {
        super();
        mViewIdMap = new LinkedHashMap<>();
    }

    /**
     * 显示时需要记录 ViewId 对应数据在当前列表的位置
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewId(position);
        super.onBindViewHolder(holder, position);
    }

    private void bindViewId(int position) {
        int viewType = getItemViewType(position);
        Object object = getItem(position);
        long viewId = getViewId(object);
        // Only positive view types and ids are recorded, so items with an id of 0 or less can
        // never be found.
        if (viewType > 0 && viewId > 0) {
            mViewIdMap.put(getIdKey(viewType, viewId), position);
        }
    }

    private String getIdKey(int itemType, long viewId) {
        // For example, view type 2 and id 15 give the key "2_15".
        return itemType + "_" + viewId;
    }

    /**
     * @param object Item 的数据
     * @return 可以作为这个 Item 内部数据的唯一标识
     */
    public abstract long getViewId(Object object);

    /**
     * 返回数据对应位置，非法情况请调用 #validatePosition
     */
    public int findPosition(int itemType, long viewId) {
        Integer index = mViewIdMap.get(getIdKey(itemType, viewId));
        return index == null ? -1 : index;
    }

    /**
     * Types are tried in array order and the first match wins, so put the most likely type first.
     */
    public int findPosition(int[] itemTypes, long viewId) {
        for (int itemType : itemTypes) {
            Integer index = mViewIdMap.get(getIdKey(itemType, viewId));
            if (index != null) {
                return index;
            }
        }
        return -1;
    }

    public boolean validatePosition(int position) {
        return !(position < 0 || position >= getItemCount());
    }

    public void notifyItemDataChanged(ItemRefreshProvider refreshProvider) {
        int[] viewType = refreshProvider.getViewType();
        // A null type list means every type from getViewTypes is searched.
        if (viewType == null) {
            viewType = getViewTypes();
        }
        int position = findPosition(viewType, refreshProvider.getViewId());
        if (validatePosition(position)) {
            Object item = getItem(position);
            // The position may be stale, so the item there must still match before it is replaced.
            if (refreshProvider.isDataIdEquals(item)) {
                Object newData = refreshProvider.convertNewData(item);
                updateData(position, newData);
                notifyItemChanged(position);
            }
        }
    }

    public void notifyItemDataDelete(ItemDataProvider deleteProvided) {
        int[] viewType = deleteProvided.getViewType();
        if (viewType == null) {
            viewType = getViewTypes();
        }
        int position = findPosition(viewType, deleteProvided.getViewId());
        // The position may be stale, so the item there must still have the requested id.
        if (validatePosition(position) && getViewId(getItem(position)) == deleteProvided.getViewId()) {
            remove(position);
            // Rows below keep their bound position until rebound, so their entries move up here.
            for (Map.Entry<String, Integer> entry : mViewIdMap.entrySet()) {
                if (entry.getValue() > position) {
                    entry.setValue(entry.getValue() - 1);
                }
            }
            notifyItemRemoved(position);
        }
    }

    public abstract int[] getViewTypes();

    /**
     * 提供一个唯一的 Id 数据，这里是用于确认对应的数据，然后刷新对应的 Item 数据
     */
    public interface ItemDataProvider {

        long getViewId();

        int[] getViewType();

    }

    public interface ItemRefreshProvider extends ItemDataProvider {

        boolean isDataIdEquals(Object oldData);

        Object convertNewData(Object object);
    }

}
