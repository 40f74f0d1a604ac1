/*
 * Looks up the three views of a tool row by id with ButterKnife's required lookup, which fails
 * with the field's name if a view is missing. It casts each view into its WechatToolHolder field,
 * and on reset sets the same three fields back to null.
 */
package com.renrilin.pyyx.adapters.holder;

import android.view.View;

import butterknife.ButterKnife;

public class WechatToolHolder$$ViewInjector<T extends com.renrilin.pyyx.adapters.holder.WechatToolHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.renrilin.pyyx.R.id.layout_parent_gaming, "field 'mLayoutParentGaming'");
    target.mLayoutParentGaming = finder.castView(view, com.renrilin.pyyx.R.id.layout_parent_gaming, "field 'mLayoutParentGaming'");
    view = finder.findRequiredView(source, com.renrilin.pyyx.R.id.image_gaming_logo, "field 'mImageGamingLogo'");
    target.mImageGamingLogo = finder.castView(view, com.renrilin.pyyx.R.id.image_gaming_logo, "field 'mImageGamingLogo'");
    view = finder.findRequiredView(source, com.renrilin.pyyx.R.id.text_gaming_title, "field 'mTextGamingTitle'");
    target.mTextGamingTitle = finder.castView(view, com.renrilin.pyyx.R.id.text_gaming_title, "field 'mTextGamingTitle'");
  }

  @Override public void reset(T target) {
    target.mLayoutParentGaming = null;
    target.mImageGamingLogo = null;
    target.mTextGamingTitle = null;
  }
}
