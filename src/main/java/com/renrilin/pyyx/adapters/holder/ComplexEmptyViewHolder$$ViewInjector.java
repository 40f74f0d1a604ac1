/*
 * Binds the icon, title and detail text views of a ComplexEmptyViewHolder to their layout ids.
 * inject requires all three ids in the source view and casts each to its TextView field, and reset
 * sets them back to null. The quoted field descriptions name the field in any failure message.
 */
package com.renrilin.pyyx.adapters.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

public class ComplexEmptyViewHolder$$ViewInjector<T extends ComplexEmptyViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_icon, "field 'mTextIcon'");
    target.mTextIcon = finder.castView(view, R.id.text_icon, "field 'mTextIcon'");
    view = finder.findRequiredView(source, R.id.text_empty, "field 'mTextEmpty'");
    target.mTextEmpty = finder.castView(view, R.id.text_empty, "field 'mTextEmpty'");
    view = finder.findRequiredView(source, R.id.text_empty_detail, "field 'mTextEmptyDetail'");
    target.mTextEmptyDetail = finder.castView(view, R.id.text_empty_detail, "field 'mTextEmptyDetail'");
  }

  @Override public void reset(T target) {
    target.mTextIcon = null;
    target.mTextEmpty = null;
    target.mTextEmptyDetail = null;
  }
}
