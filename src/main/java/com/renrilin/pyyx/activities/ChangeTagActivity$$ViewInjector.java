/*
 * Binds ChangeTagActivity's list field to the view with id tag_list_view when injected, and nulls
 * it in reset. findRequiredView throws if the source has no such view, so the layout must contain
 * it.
 */
package com.renrilin.pyyx.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

public class ChangeTagActivity$$ViewInjector<T extends com.renrilin.pyyx.activities.ChangeTagActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tag_list_view, "field 'mTagListView'");
    target.mTagListView = finder.castView(view, R.id.tag_list_view, "field 'mTagListView'");
  }

  @Override public void reset(T target) {
    target.mTagListView = null;
  }
}
