/*
 * Adds to RecyclerAdapter a lookup of an item's position by view type and numeric id. Each bind
 * records the position under a "type_id" key. The notifyItemData methods use that record to find
 * an item, check that it still matches, and then update or remove it with the matching adapter
 * notification. An item can be found only after it has been bound at least once.
 */
package com.renrilin.widget;

import android.support.v7.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class RecyclerIdAdapter extends RecyclerAdapter {

    /**
     * Maps "type_id" to the last bound position. Entries below an item removed by id move up with
     * it; other list changes can leave a position stale.
     */
    private Map<String, Integer> mViewIdMap = null;

    public RecyclerIdAdapter() {
        mViewIdMap = new LinkedHashMap<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewId(position);
        super.onBindViewHolder(holder, position);
    }

    private void bindViewId(int position) {
        int viewType = getItemViewType(position);
        long viewId = getViewId(getItem(position));
        // Types or ids of 0 or below are never recorded, so findPosition returns -1 for such
        // items.
        if (viewType > 0 && viewId > 0) {
            // Rebinding the same key overwrites its old position, so each key holds one position.
            mViewIdMap.put(getIdKey(viewType, viewId), position);
        }
    }

    public abstract int[] getViewTypes();

    public abstract long getViewId(Object item);


    /**
     * For example, type 2 and id 15 give "2_15".
     */
    private String getIdKey(int viewType, long viewId) {
        return viewType + "_" + viewId;
    }

    public int findPosition(int viewType, long viewId) {
        Integer position = mViewIdMap.get(getIdKey(viewType, viewId));
        return position == null ? -1 : position;
    }

    /**
     * Returns the first recorded position found in the order of viewTypes, or -1 when none match.
     */
    public int findPosition(int[] viewTypes, long viewId) {
        int pos = -1;
        for (int viewType : viewTypes) {
            Integer position = mViewIdMap.get(getIdKey(viewType, viewId));
            if (position != null) {
                pos = position;
                break;
            }
        }
        return pos;
    }

    public boolean validatePosition(int position) {
        return position >= 0 && position < getItemCount();
    }

    public interface ItemDataProvider {
        long getViewId();

        int[] getViewType();
    }


    public interface ItemRefreshProvider extends ItemDataProvider {

        boolean isDataIdEquals(Object data);

        Object convertNewData(Object data);
    }

    public void notifyItemDataChanged(ItemRefreshProvider provider) {
        int[] viewTypes = provider.getViewType();
        // A null type array from the provider means every type in getViewTypes() is searched.
        if (viewTypes == null) {
            viewTypes = getViewTypes();
        }
        int position = findPosition(viewTypes, provider.getViewId());
        // A position of -1, or a stale one past the end, fails validation and nothing changes.
        if (validatePosition(position)) {
            Object item = getItem(position);
            // The recorded position may be stale, so the item there must still match the provider
            // before its data is replaced.
            if (provider.isDataIdEquals(item)) {
                Object data = provider.convertNewData(item);
                updateData(position, data);
                notifyItemChanged(position);
            }
        }

    }

    public void notifyItemDataDelete(ItemDataProvider provider) {
        int[] viewTypes = provider.getViewType();
        if (viewTypes == null) {
            viewTypes = getViewTypes();
        }
        int position = findPosition(viewTypes, provider.getViewId());
        // Ids are compared directly because the recorded position may now hold a different item.
        if (validatePosition(position) && getViewId(getItem(position)) == provider.getViewId()) {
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
}
