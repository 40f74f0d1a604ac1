/*
 * ButterKnife injector for the approved-answer list screen; inject binds its refresh layout,
 * recycler view and empty-data layout by resource id, and reset nulls them again.
 */
package com.renrilin.pyyx.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

public class ApproveSoulAnswerListActivity$$ViewInjector<T extends ApproveSoulAnswerListActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a layout missing one of these ids throws here instead of leaving a
   * null field; castView assigns each view to the field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.layout_empty_data, "field 'mLayoutEmptyData'");
    target.mLayoutEmptyData = finder.castView(view, R.id.layout_empty_data, "field 'mLayoutEmptyData'");
  }

  @Override public void reset(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLayoutEmptyData = null;
  }
}
