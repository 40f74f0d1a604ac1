/*
 * Looks up the title text view and remove button of a WexinIntercutListAdapter row by id, assigns
 * them to its ViewHolder, and nulls both on reset.
 */
package com.renrilin.pyyx.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

public class WexinIntercutListAdapter$ViewHolder$$ViewInjector<T extends WexinIntercutListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout lacks either id, the lookup fails with the quoted field name.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.btn_remove, "field 'removeBtn'");
    target.removeBtn = finder.castView(view, R.id.btn_remove, "field 'removeBtn'");
  }

  @Override public void reset(T target) {
    target.title = null;
    target.removeBtn = null;
  }
}
