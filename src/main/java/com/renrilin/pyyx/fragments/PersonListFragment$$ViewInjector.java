/*
 * Binds the fragment's list view and swipe-refresh container by resource id. The inject method
 * looks up each required view in the source and casts it into the matching field, and reset clears
 * both fields.
 */
package com.renrilin.pyyx.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.utils.SwipeRefreshListView;

public class PersonListFragment$$ViewInjector<T extends com.renrilin.pyyx.fragments.PersonListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only a label used in the message if the lookup or cast fails.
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
