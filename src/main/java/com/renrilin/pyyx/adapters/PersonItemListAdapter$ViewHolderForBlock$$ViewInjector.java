/*
 * Binds the five child views of a block row to a ViewHolderForBlock and clears them again. inject
 * looks up each id in the source and casts where the field type is narrower than View. reset nulls
 * the same fields, so the holder no longer refers to those views.
 */
package com.renrilin.pyyx.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

public class PersonItemListAdapter$ViewHolderForBlock$$ViewInjector<T extends PersonItemListAdapter.ViewHolderForBlock> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the quoted field description in its message, when the id is
    // absent, so a layout lacking any of these five ids breaks row creation.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.sub_title, "field 'subTitle'");
    target.subTitle = finder.castView(view, R.id.sub_title, "field 'subTitle'");
    view = finder.findRequiredView(source, R.id.list, "field 'contentList'");
    target.contentList = finder.castView(view, R.id.list, "field 'contentList'");
    view = finder.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
    target.topDivider = view;
    view = finder.findRequiredView(source, R.id.bottom_divider, "field 'bottomDivider'");
    target.bottomDivider = view;
  }

  @Override public void reset(T target) {
    target.title = null;
    target.subTitle = null;
    target.contentList = null;
    target.topDivider = null;
    target.bottomDivider = null;
  }
}
