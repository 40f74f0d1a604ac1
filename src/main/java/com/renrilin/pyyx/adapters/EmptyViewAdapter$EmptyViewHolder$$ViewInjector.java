/*
 * Generated Butter Knife binder that fills the icon, title, detail and container fields of the
 * empty-state holder from its layout, then clears them on reset.
 */
package com.renrilin.pyyx.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

// Generated code from Butter Knife. Do not modify!
public class EmptyViewAdapter$EmptyViewHolder$$ViewInjector<T extends EmptyViewAdapter.EmptyViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is required, so a layout without one of them fails during inject.
    view = finder.findRequiredView(source, R.id.text_icon, "field 'mTextIcon'");
    target.mTextIcon = finder.castView(view, R.id.text_icon, "field 'mTextIcon'");
    view = finder.findRequiredView(source, R.id.text_empty, "field 'mTextEmpty'");
    target.mTextEmpty = finder.castView(view, R.id.text_empty, "field 'mTextEmpty'");
    view = finder.findRequiredView(source, R.id.text_empty_detail, "field 'mTextEmptyDetail'");
    target.mTextEmptyDetail = finder.castView(view, R.id.text_empty_detail, "field 'mTextEmptyDetail'");
    // The container field is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
    target.mLayoutEmpty = view;
  }

  @Override public void reset(T target) {
    target.mTextIcon = null;
    target.mTextEmpty = null;
    target.mTextEmptyDetail = null;
    target.mLayoutEmpty = null;
  }
}
