/*
 * Binds the eight view fields of a GlobalSearchHeader to views found under a source object, and
 * clears them again. inject looks up each resource id with the finder and casts the result to the
 * field's type. It passes a field description that the finder can use in its error message. reset
 * sets the same eight fields back to null, so the holder drops its view references.
 */
package com.renrilin.pyyx.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

import org.apmem.tools.layouts.FlowLayout;

public class GlobalSearchHeader$$ViewInjector<T extends com.renrilin.pyyx.fragments.GlobalSearchHeader> implements ButterKnife.Injector<T> {
  /**
   * Each pair of lines finds and then casts one view. A missing id or a view of the wrong type
   * stops injection at that field, and the fields after it stay unset. GlobalSearchHeader passes
   * its item view as the source.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_container, "field 'headerContainer'");
    target.headerContainer = finder.castView(view, R.id.header_container, "field 'headerContainer'");
    view = finder.findRequiredView(source, R.id.suggest_container, "field 'suggestContainer'");
    target.suggestContainer = finder.castView(view, R.id.suggest_container, "field 'suggestContainer'");
    view = finder.findRequiredView(source, R.id.suggest_title, "field 'suggestText'");
    target.suggestText = finder.castView(view, R.id.suggest_title, "field 'suggestText'");
    view = finder.findRequiredView(source, R.id.suggest_flow_layout, "field 'suggestFlowLayout'");
    target.suggestFlowLayout = finder.castView(view, R.id.suggest_flow_layout, "field 'suggestFlowLayout'");
    view = finder.findRequiredView(source, R.id.also_container, "field 'alsoContainer'");
    target.alsoContainer = finder.castView(view, R.id.also_container, "field 'alsoContainer'");
    view = finder.findRequiredView(source, R.id.also_title, "field 'alsoText'");
    target.alsoText = finder.castView(view, R.id.also_title, "field 'alsoText'");
    view = finder.findRequiredView(source, R.id.also_flow_layout, "field 'alsoFlowLayout'");
    target.alsoFlowLayout = finder.castView(view, R.id.also_flow_layout, "field 'alsoFlowLayout'");
    view = finder.findRequiredView(source, R.id.recommend_title, "field 'recommendTitle'");
    target.recommendTitle = finder.castView(view, R.id.recommend_title, "field 'recommendTitle'");
  }

  /**
   * Nulls exactly the fields that inject assigns. Nothing here checks that inject ran first.
   */
  @Override public void reset(T target) {
    target.headerContainer = null;
    target.suggestContainer = null;
    target.suggestText = null;
    target.suggestFlowLayout = null;
    target.alsoContainer = null;
    target.alsoText = null;
    target.alsoFlowLayout = null;
    target.recommendTitle = null;
  }
}
