/*
 * Binds the search fragment's refresh layout, recycler view and header container from a root view
 * by resource id, and nulls them again on reset. ButterKnife's findRequiredView throws when an id
 * is missing, so the layout must contain all three views.
 */
package com.renrilin.pyyx.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.widgets.PySwipeRefreshLayout;

public class TagGlobalSearchFragment$$ViewInjector<T extends TagGlobalSearchFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipyRefreshLayout'");
    target.mSwipyRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipyRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.header_container, "field 'mLayoutTagSearchHead'");
    // The header container is stored as a plain View, so unlike the other two fields it needs no
    // castView step.
    target.mLayoutTagSearchHead = view;
  }

  /**
   * Dropping the references lets the fragment stop holding views that belong to a destroyed
   * hierarchy.
   */
  @Override public void reset(T target) {
    target.mSwipyRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLayoutTagSearchHead = null;
  }
}
