/*
 * Fills HotTagHolder's three view fields from its layout by id and clears them again on reset.
 * Each findRequiredView call fails with an error naming the field when the id is not found in the
 * source view, so the layout must contain all three ids. castView likewise turns a wrong view type
 * into an error naming the field.
 */
package com.renrilin.pyyx.adapters.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

public class HotTagHolder$$ViewInjector<T extends com.renrilin.pyyx.adapters.holder.HotTagHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.text_tag_title, "field 'mTextTagTitle'");
    target.mTextTagTitle = (TextView) finder.castView(view, R.id.text_tag_title, "field 'mTextTagTitle'");
    view = (View) finder.findRequiredView(source, R.id.recyclerView_imp, "field 'mRecyclerViewImp'");
    target.mRecyclerViewImp = (RecyclerView) finder.castView(view, R.id.recyclerView_imp, "field 'mRecyclerViewImp'");
    view = (View) finder.findRequiredView(source, R.id.text_tag_desc, "field 'mTextTagDesc'");
    target.mTextTagDesc = (TextView) finder.castView(view, R.id.text_tag_desc, "field 'mTextTagDesc'");
  }

  @Override
  public void reset(T target) {
    target.mTextTagTitle = null;
    target.mRecyclerViewImp = null;
    target.mTextTagDesc = null;
  }
}
