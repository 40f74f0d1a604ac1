/*
 * Binds a header row's title text view and icon image view into a
 * PersonListAdapter.HeaderViewHolder by id, and reset sets both fields back to null.
 */
package com.renrilin.pyyx.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

public class PersonListAdapter$HeaderViewHolder$$ViewInjector<T extends PersonListAdapter.HeaderViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout lacks this id the lookup fails, and the quoted field name goes into the error.
    view = finder.findRequiredView(source, R.id.person_stick_header, "field 'title'");
    target.title = finder.castView(view, R.id.person_stick_header, "field 'title'");
    view = finder.findRequiredView(source, R.id.header_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.header_icon, "field 'icon'");
  }

  @Override public void reset(T target) {
    target.title = null;
    target.icon = null;
  }
}
