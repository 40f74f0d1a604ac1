/*
 * Fills the four view fields of a TagGlobalSearchHolder from the source by id, and nulls them on
 * reset. Each lookup uses ButterKnife's required lookup, so a missing id fails with the field's
 * name. castView then converts the found view to the field's declared type, including the
 * TagContextRelativeLayout and the RecyclerView.
 */
package com.renrilin.pyyx.adapters.holder;

import android.view.View;

import butterknife.ButterKnife;

public class TagGlobalSearchHolder$$ViewInjector<T extends com.renrilin.pyyx.adapters.holder.TagGlobalSearchHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.renrilin.pyyx.R.id.person_imp_chapter_layout, "field 'tagContainer'");
    target.tagContainer = finder.castView(view, com.renrilin.pyyx.R.id.person_imp_chapter_layout, "field 'tagContainer'");
    view = finder.findRequiredView(source, com.renrilin.pyyx.R.id.person_imp_tag, "field 'tagName'");
    target.tagName = finder.castView(view, com.renrilin.pyyx.R.id.person_imp_tag, "field 'tagName'");
    view = finder.findRequiredView(source, com.renrilin.pyyx.R.id.person_imp_tag_count, "field 'impCount'");
    target.impCount = finder.castView(view, com.renrilin.pyyx.R.id.person_imp_tag_count, "field 'impCount'");
    view = finder.findRequiredView(source, com.renrilin.pyyx.R.id.impression_preview_hlist, "field 'impPreviewList'");
    target.impPreviewList = finder.castView(view, com.renrilin.pyyx.R.id.impression_preview_hlist, "field 'impPreviewList'");
  }

  /**
   * Clears the same four fields, so the holder no longer keeps its views.
   */
  @Override public void reset(T target) {
    target.tagContainer = null;
    target.tagName = null;
    target.impCount = null;
    target.impPreviewList = null;
  }
}
