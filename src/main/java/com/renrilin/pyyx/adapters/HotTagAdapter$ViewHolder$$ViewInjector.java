/*
 * ButterKnife injector for HotTagAdapter.ViewHolder. inject finds four required views by id in
 * source and casts each into its holder field. reset sets the same four fields back to null. The
 * holder's moreTv field is not handled here; the adapter assigns it itself.
 */
package com.renrilin.pyyx.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

import it.sephiroth.android.library.widget.HListView;

public class HotTagAdapter$ViewHolder$$ViewInjector<T extends HotTagAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails for a missing id, and the quoted field name identifies which holder
   * field it was for.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.content_layout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.tag_tv, "field 'tagTv'");
    target.tagTv = finder.castView(view, R.id.tag_tv, "field 'tagTv'");
    view = finder.findRequiredView(source, R.id.tag_desc, "field 'tagDesc'");
    target.tagDesc = finder.castView(view, R.id.tag_desc, "field 'tagDesc'");
    view = finder.findRequiredView(source, R.id.tag_list, "field 'impHlv'");
    target.impHlv = finder.castView(view, R.id.tag_list, "field 'impHlv'");
  }

  @Override public void reset(T target) {
    target.contentLayout = null;
    target.tagTv = null;
    target.tagDesc = null;
    target.impHlv = null;
  }
}
