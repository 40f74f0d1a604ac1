/*
 * Binds the five views of a block row into a PersonCursorAdapter.ViewHolderForBlock and clears
 * them again. inject looks each view up by id in source and stores it in the holder's fields,
 * casting the title views to TextView and the list to ListView, while the two dividers are kept as
 * plain View without a cast. reset sets every field back to null.
 */
package com.renrilin.pyyx.adapters;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

public class PersonCursorAdapter$ViewHolderForBlock$$ViewInjector<T extends PersonCursorAdapter.ViewHolderForBlock> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required: the description string names the field in the error raised when the
   * id is absent or the cast fails.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.sub_title, "field 'subTitle'");
    target.subTitle = (TextView) finder.castView(view, R.id.sub_title, "field 'subTitle'");
    view = finder.findRequiredView(source, R.id.list, "field 'contentList'");
    target.contentList = (ListView) finder.castView(view, R.id.list, "field 'contentList'");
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
