/*
 * Binds NotificationFragment's refresh layout and recycler view to their views by resource id, and
 * clears both fields on reset.
 */
package com.renrilin.pyyx.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.brivivan.common.recyclerview.RecyclerView;
import com.renrilin.pyyx.R;

public class NotificationFragment$$ViewInjector<T extends NotificationFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing; the field description is used in that error
    // message.
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_notification, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_notification, "field 'mRecyclerView'");
  }

  @Override
  public void reset(T target) {
    // Nulling both fields drops the fragment's references to the views after unbinding.
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
