/*
 * Binds the four views of an impression tag row to BaseImpressionTagHolder fields through
 * ButterKnife, and clears them again. inject looks up each ID under source and casts it to the
 * field's declared type, and reset nulls the same four fields.
 */
package com.renrilin.pyyx.adapters.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

public class BaseImpressionTagHolder$$ViewInjector<T extends BaseImpressionTagHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the ID is absent, so a
    // layout missing any of these IDs stops the holder from being built.
    view = finder.findRequiredView(source, R.id.layout_tag, "field 'mLayoutTag'");
    target.mLayoutTag = finder.castView(view, R.id.layout_tag, "field 'mLayoutTag'");
    view = finder.findRequiredView(source, R.id.text_tag_name, "field 'mTextTagName'");
    target.mTextTagName = finder.castView(view, R.id.text_tag_name, "field 'mTextTagName'");
    view = finder.findRequiredView(source, R.id.text_tag_count, "field 'mTextTagCount'");
    target.mTextTagCount = finder.castView(view, R.id.text_tag_count, "field 'mTextTagCount'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    target.mLayoutTag = null;
    target.mTextTagName = null;
    target.mTextTagCount = null;
    target.mRecyclerView = null;
  }
}
