/*
 * Binds the title text and the tools list of a WechatToolsHolder by id, failing with the field
 * name if either view is missing. It casts each view to its field type and clears both fields on
 * reset.
 */
package com.renrilin.pyyx.adapters.holder;

import android.view.View;

import butterknife.ButterKnife;

public class WechatToolsHolder$$ViewInjector<T extends com.renrilin.pyyx.adapters.holder.WechatToolsHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.renrilin.pyyx.R.id.text_wechat_tools_title, "field 'mTextWechatToolsTitle'");
    target.mTextWechatToolsTitle = finder.castView(view, com.renrilin.pyyx.R.id.text_wechat_tools_title, "field 'mTextWechatToolsTitle'");
    view = finder.findRequiredView(source, com.renrilin.pyyx.R.id.recyclerView_wechat_tools, "field 'mRecyclerViewWechatTools'");
    target.mRecyclerViewWechatTools = finder.castView(view, com.renrilin.pyyx.R.id.recyclerView_wechat_tools, "field 'mRecyclerViewWechatTools'");
  }

  @Override public void reset(T target) {
    target.mTextWechatToolsTitle = null;
    target.mRecyclerViewWechatTools = null;
  }
}
