/*
 * Binds ImpressionAddHolder's overlay text view from the text_overlay id, failing with an error
 * naming the field when the id is absent or not a TextView, and nulls it on reset.
 */
package com.renrilin.pyyx.adapters.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

public class ImpressionAddHolder$$ViewInjector<T extends com.renrilin.pyyx.adapters.holder.ImpressionAddHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.text_overlay, "field 'mTextOverlay'");
    target.mTextOverlay = (TextView) finder.castView(view, R.id.text_overlay, "field 'mTextOverlay'");
  }

  @Override
  public void reset(T target) {
    target.mTextOverlay = null;
  }
}
