/*
 * Binds the two view fields of HotImpressionsFragment from a view tree. inject looks up
 * refresh_layout and recycler_view, fails with a message naming the field if either is absent, and
 * casts each view to its field type. reset sets both fields back to null.
 */
package com.renrilin.pyyx.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.widgets.PySwipeRefreshLayout;

public class HotImpressionsFragment$$ViewInjector<T extends HotImpressionsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (PySwipeRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
