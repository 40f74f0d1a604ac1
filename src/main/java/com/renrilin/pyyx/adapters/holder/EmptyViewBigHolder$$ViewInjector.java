/*
 * Binds the icon, title and detail text views of EmptyViewBigHolder by ID through ButterKnife,
 * casting each to the field's type, and nulls the three fields on reset. A missing ID makes
 * findRequiredView fail with the quoted field name.
 */
package com.renrilin.pyyx.adapters.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

public class EmptyViewBigHolder$$ViewInjector<T extends EmptyViewBigHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_icon, "field 'mTextIcon'");
    target.mTextIcon = finder.castView(view, R.id.text_icon, "field 'mTextIcon'");
    view = finder.findRequiredView(source, R.id.text_empty, "field 'mTextEmpty'");
    target.mTextEmpty = finder.castView(view, R.id.text_empty, "field 'mTextEmpty'");
    view = finder.findRequiredView(source, R.id.text_empty_detail, "field 'mTextEmptyDetail'");
    target.mTextEmptyDetail = finder.castView(view, R.id.text_empty_detail, "field 'mTextEmptyDetail'");
  }

  /**
   * Drops the view references so the holder no longer keeps them.
   */
  @Override public void reset(T target) {
    target.mTextIcon = null;
    target.mTextEmpty = null;
    target.mTextEmptyDetail = null;
  }
}
