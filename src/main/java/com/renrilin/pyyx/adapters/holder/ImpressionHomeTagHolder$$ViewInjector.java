/*
 * Connects the tag holder's four fields to the views with matching ids in the source.
 * findRequiredView throws when an id is absent, and castView casts each view to the field's
 * declared type. reset sets all four fields back to null, after which the holder must not touch
 * them.
 */
package com.renrilin.pyyx.adapters.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

public class ImpressionHomeTagHolder$$ViewInjector<T extends ImpressionHomeTagHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.person_imp_chapter_layout, "field 'tagContainer'");
    target.tagContainer = finder.castView(view, R.id.person_imp_chapter_layout, "field 'tagContainer'");
    view = finder.findRequiredView(source, R.id.person_imp_tag, "field 'tagName'");
    target.tagName = finder.castView(view, R.id.person_imp_tag, "field 'tagName'");
    view = finder.findRequiredView(source, R.id.person_imp_tag_count, "field 'impCount'");
    target.impCount = finder.castView(view, R.id.person_imp_tag_count, "field 'impCount'");
    view = finder.findRequiredView(source, R.id.impression_preview_hlist, "field 'impPreviewList'");
    target.impPreviewList = finder.castView(view, R.id.impression_preview_hlist, "field 'impPreviewList'");
  }

  @Override public void reset(T target) {
    target.tagContainer = null;
    target.tagName = null;
    target.impCount = null;
    target.impPreviewList = null;
  }
}
