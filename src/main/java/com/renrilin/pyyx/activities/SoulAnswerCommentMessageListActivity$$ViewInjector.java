/*
 * Looks up the activity's swipe refresh layout and recycler view by id, casts each to its field's
 * type and stores it; reset sets both fields back to null.
 */
package com.renrilin.pyyx.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

public class SoulAnswerCommentMessageListActivity$$ViewInjector<T extends com.renrilin.pyyx.activities.SoulAnswerCommentMessageListActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name labels this lookup in the finder's messages.
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override
  public void reset(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
