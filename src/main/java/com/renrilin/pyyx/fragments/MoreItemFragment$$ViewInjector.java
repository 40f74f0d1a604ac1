/*
 * Binds the more-item list view and the SwipeRefreshLayout of a MoreItemFragment by their layout
 * ids, casting each to its field type. Both views must exist in the view passed in, or
 * findRequiredView fails.
 */
package com.renrilin.pyyx.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

public class MoreItemFragment$$ViewInjector<T extends MoreItemFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more_item_list_view, "field 'mMoreItemListView'");
    target.mMoreItemListView = finder.castView(view, R.id.more_item_list_view, "field 'mMoreItemListView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
  }

  /**
   * Nulls both fields so the target no longer references the old views.
   */
  @Override public void reset(T target) {
    target.mMoreItemListView = null;
    target.swipeRefreshLayout = null;
  }
}
