package com.brivivan.common.recyclerview.itemhelper;

/**
 * Interface to notify the ViewHolder on movement states.
 */
public interface ItemTouchHelperViewHolder {
    /**
     * Called when the item is selected.
     */
    void onItemSelected();

    /**
     * Called when the item is released.
     */
    void onItemClear();
}
