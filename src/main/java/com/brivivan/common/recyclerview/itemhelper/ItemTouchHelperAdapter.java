package com.brivivan.common.recyclerview.itemhelper;

/**
 * Interface for the touch helper to call when the item is moved or dismissed.
 */
public interface ItemTouchHelperAdapter {
    /**
     * Called when the item is moved.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * Called when the item is dismissed.
     */
    void onItemDismiss(int position);
}
