/*
 * ButterKnife injector for the friend-request screen; it binds the refresh layout and recycler
 * view by id, throws if either is missing, and reset sets both fields back to null.
 */
package com.renrilin.pyyx.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

public class FriendRequestActivity$$ViewInjector<T extends FriendRequestActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
