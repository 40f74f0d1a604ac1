/*
 * Binds the three view fields of an ImpSearchAdapter.ViewHolder by resource id: inject finds each
 * required view under source and casts it to the field's type. reset sets all three fields back to
 * null.
 */
package com.renrilin.pyyx.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

public class ImpSearchAdapter$ViewHolder$$ViewInjector<T extends ImpSearchAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_add_imp, "field 'btnAddImp'");
    target.btnAddImp = finder.castView(view, R.id.btn_add_imp, "field 'btnAddImp'");
    // The layout_view_tag container is cast to the holder's RelativeLayout field.
    view = finder.findRequiredView(source, R.id.layout_view_tag, "field 'btnViewTag'");
    target.btnViewTag = finder.castView(view, R.id.layout_view_tag, "field 'btnViewTag'");
    view = finder.findRequiredView(source, R.id.tag_name, "field 'tagName'");
    target.tagName = finder.castView(view, R.id.tag_name, "field 'tagName'");
  }

  @Override public void reset(T target) {
    target.btnAddImp = null;
    target.btnViewTag = null;
    target.tagName = null;
  }
}
