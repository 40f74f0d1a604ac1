/*
 * Generated Butter Knife binder that sets the hint text view of the placeholder holder, failing if
 * the layout lacks that id, and clears it on reset.
 */
package com.renrilin.pyyx.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

// Generated code from Butter Knife. Do not modify!
public class EmptyRecyclerAdapter$EmptyView$$ViewInjector<T extends EmptyRecyclerAdapter.EmptyView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_list_view_desc, "field 'emptyHintTv'");
    target.emptyHintTv = finder.castView(view, R.id.empty_list_view_desc, "field 'emptyHintTv'");
  }

  @Override public void reset(T target) {
    target.emptyHintTv = null;
  }
}
