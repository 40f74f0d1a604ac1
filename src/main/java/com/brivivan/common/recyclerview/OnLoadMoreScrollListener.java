/*
 * Fires onBottom from scroll callbacks and leaves what loading means to the subclass. The check
 * runs on every downward onScrolled call, so onBottom can fire many times in a row while the last
 * item stays visible, and implementations need their own guard against duplicate loads.
 */
package com.brivivan.common.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onBottom when a downward scroll shows the last item of a list laid out by a
 * LinearLayoutManager.
 */
public abstract class OnLoadMoreScrollListener extends RecyclerView.OnScrollListener
        implements OnScrollToBottomListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dy <= 0 excludes upward scrolls and the zero-delta call sent after layout, so a short
        // list that shows its last item at once does not trigger.
        if (dy <= 0 || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int count = manager.getItemCount();
        // With 20 items the last position is 19, so a last visible position of 19 fires; an empty
        // list never fires.
        if (count > 0 && manager.findLastVisibleItemPosition() >= count - 1) {
            onBottom();
        }
    }
}
