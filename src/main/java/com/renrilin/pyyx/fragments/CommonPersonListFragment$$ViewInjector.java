/*
 * Binds the person list view and the swipe-refresh wrapper of a CommonPersonListFragment by their
 * layout ids, casting each to the declared field type. With ButterKnife, findRequiredView fails if
 * either id is absent from the inflated view.
 */
package com.renrilin.pyyx.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.utils.SwipeRefreshListView;

public class CommonPersonListFragment$$ViewInjector<T extends CommonPersonListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.person_list_view, "field 'mPersonListView'");
    target.mPersonListView = finder.castView(view, R.id.person_list_view, "field 'mPersonListView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshListView'");
    target.swipeRefreshListView = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshListView'");
  }

  /**
   * Nulls both bound fields so the target stops referencing the old views.
   */
  @Override public void reset(T target) {
    target.mPersonListView = null;
    target.swipeRefreshListView = null;
  }
}
