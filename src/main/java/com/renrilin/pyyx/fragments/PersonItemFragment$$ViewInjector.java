/*
 * Binds the two views that PersonItemFragment marks with @InjectView. inject finds each required
 * view by id in source, casts it to the field's type and stores it in the fragment; reset sets
 * both fields back to null so the fragment stops holding the views.
 */
package com.renrilin.pyyx.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.renrilin.pyyx.R;

public class PersonItemFragment$$ViewInjector<T extends com.renrilin.pyyx.fragments.PersonItemFragment> implements ButterKnife.Injector<T> {
  /**
   * ButterKnife's findRequiredView fails with an error naming the field if the id is absent, so a
   * layout without either view cannot be injected silently.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.person_list_view, "field 'mPersonListView'");
    target.mPersonListView = finder.castView(view, R.id.person_list_view, "field 'mPersonListView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshListView'");
    target.swipeRefreshListView = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshListView'");
  }

  @Override public void reset(T target) {
    target.mPersonListView = null;
    target.swipeRefreshListView = null;
  }
}
