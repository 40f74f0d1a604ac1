package com.renrilin.widget;

import java.util.List;

/**
 * The adapter of com.brivivan.common.recyclerview under this package's name; here an item added
 * at a position without a view type takes 0, for adapters that compute their view types from the
 * items, and the list is told of the rows so inserted.
 */
public abstract class RecyclerAdapter extends com.brivivan.common.recyclerview.RecyclerAdapter {

    public void addData(int position, Object data) {
        addData(position, data, 0);
        notifyItemInserted(position);
    }

    public void addDataList(int position, List<?> dataList) {
        if (dataList != null) {
            addDataList(position, dataList, 0);
            notifyItemRangeInserted(position, dataList.size());
        }
    }
}
