/*
 * Adds two insertion helpers that take a position but no view type, passing 0 as the type. Each
 * helper then notifies the list of the rows it inserted.
 */
package com.renrilin.widget;

import java.util.List;

/**
 * The adapter of com.brivivan.common.recyclerview under this package's name; here an item added
 * at a position without a view type takes 0, for adapters that compute their view types from the
 * items, and the list is told of the rows so inserted and rebinds those after them, whose holders keep their
 * position from their binding.
 */
public abstract class RecyclerAdapter extends com.brivivan.common.recyclerview.RecyclerAdapter {

    public void addData(int position, Object data) {
        addData(position, data, 0);
        notifyItemInserted(position);
        // Example: inserting at 2 reports row 2 as new and rebinds rows from 3 on, whose positions
        // moved up by one.
        notifyItemRangeChanged(position + 1);
    }

    public void addDataList(int position, List<?> dataList) {
        // A null list is ignored and nothing is notified.
        if (dataList != null) {
            addDataList(position, dataList, 0);
            notifyItemRangeInserted(position, dataList.size());
            // Example: three items at 2 are reported as rows 2 to 4, and rows from 5 on are
            // rebound.
            notifyItemRangeChanged(position + dataList.size());
        }
    }
}
