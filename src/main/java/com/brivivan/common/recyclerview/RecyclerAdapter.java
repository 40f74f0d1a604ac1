/*
 * Backs a RecyclerView with two parallel lists, items and their view types, and every add and
 * remove changes both together so index i of one pairs with index i of the other. Subclasses only
 * create holders, binding happens here for RecyclerViewHolder instances, and other holders are
 * left unbound. None of the mutators notify the RecyclerView, so callers call the notify methods
 * themselves after changing data.
 */
package com.brivivan.common.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each item together with its view type; subclasses create the holder for a type and
 * RecyclerViewHolder rows are bound with their item.
 */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shares indices with mTypeList; updateData changes only this list.
     */
    private final List<Object> mDataList = new ArrayList<>();
    private final List<Integer> mTypeList = new ArrayList<>();

    public abstract RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewTypeHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type get no bind call here.
        if (holder instanceof RecyclerViewHolder) {
            ((RecyclerViewHolder<Object>) holder).onBind(getItem(position));
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Like getItem, this throws IndexOutOfBoundsException for a position outside the lists.
        return mTypeList.get(position);
    }

    public Object getItem(int position) {
        return mDataList.get(position);
    }

    public void addData(Object data, int viewType) {
        mDataList.add(data);
        mTypeList.add(viewType);
    }

    /**
     * Inserts at position and shifts later items; a position equal to the size appends.
     */
    public void addData(int position, Object data, int viewType) {
        mDataList.add(position, data);
        mTypeList.add(position, viewType);
    }

    public void addDataList(List<?> dataList, int viewType) {
        if (dataList == null) {
            return;
        }
        for (Object data : dataList) {
            addData(data, viewType);
        }
    }

    /**
     * Inserts the list as one block in its own order, for example [a, b] at 1 into [x, y] gives
     * [x, a, b, y].
     */
    public void addDataList(int position, List<?> dataList, int viewType) {
        if (dataList == null) {
            return;
        }
        for (Object data : dataList) {
            addData(position++, data, viewType);
        }
    }

    /**
     * Notifies a change of every item from positionStart to the end.
     */
    public void notifyItemRangeChanged(int positionStart) {
        // With 10 items and positionStart 4, items 4 through 9 are notified, a count of 6.
        notifyItemRangeChanged(positionStart, getItemCount() - positionStart);
    }

    /**
     * The view type at position stays as it was.
     */
    public void updateData(int position, Object data) {
        mDataList.set(position, data);
    }

    public void remove(int position) {
        // The int argument selects remove by index on both lists, so mTypeList does not search for
        // an Integer value.
        mDataList.remove(position);
        mTypeList.remove(position);
    }

    public void clear() {
        mDataList.clear();
        mTypeList.clear();
    }

    /**
     * Uses equals, so an equal but distinct object counts as contained.
     */
    public boolean containsItem(Object item) {
        return mDataList.contains(item);
    }

    public boolean checkIndex(int position) {
        return position >= 0 && position < mDataList.size();
    }

    public boolean isExistType(int viewType) {
        return mTypeList.contains(viewType);
    }

    /**
     * Returns -1 when no item has this type.
     */
    public int getFirstPositionByType(int viewType) {
        return mTypeList.indexOf(viewType);
    }

    /**
     * Removes every item of the view type.
     */
    public void removeByType(int viewType) {
        // Walks backwards so that each removal does not shift the indices still to be checked.
        for (int i = mTypeList.size() - 1; i >= 0; i--) {
            // Comparing the Integer with an int unboxes it, so values are compared, not
            // references.
            if (mTypeList.get(i) == viewType) {
                remove(i);
            }
        }
    }

    /**
     * The items of the view type, in list order.
     */
    public List<Object> getItemListByType(int viewType) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < mTypeList.size(); i++) {
            if (mTypeList.get(i) == viewType) {
                items.add(mDataList.get(i));
            }
        }
        return items;
    }
}
