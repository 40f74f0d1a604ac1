/*
 * Binds five views of the impression detail screen into an ImpPersonDetailActivity and clears them
 * again; inject must run after the layout is set, and reset nulls exactly the fields inject
 * assigns.
 */
package com.renrilin.pyyx.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.renrilin.pyyx.R;

public class ImpPersonDetailActivity$$ViewInjector<T extends ImpPersonDetailActivity> implements Injector<T> {
  /**
   * Each view is looked up in source by id and cast to the field's type. findRequiredView fails
   * with an error naming the field when the id is absent, so a layout lacking any of these ids
   * stops injection at that view.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_content_tv, "field 'commentContentTv'");
    target.commentContentTv = finder.castView(view, R.id.comment_content_tv, "field 'commentContentTv'");
    view = finder.findRequiredView(source, R.id.choose_anonymous_btn, "field 'anonymousBtn'");
    target.anonymousBtn = finder.castView(view, R.id.choose_anonymous_btn, "field 'anonymousBtn'");
    view = finder.findRequiredView(source, R.id.detail_view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.detail_view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'commentLayout'");
    target.commentLayout = finder.castView(view, R.id.comment_layout, "field 'commentLayout'");
    view = finder.findRequiredView(source, R.id.choose_face_btn, "field 'mIconFontTextViewSelectExpression'");
    target.mIconFontTextViewSelectExpression = finder.castView(view, R.id.choose_face_btn, "field 'mIconFontTextViewSelectExpression'");
  }

  /**
   * Nulls the same five fields inject set, so the activity stops referring to those views.
   */
  @Override public void reset(T target) {
    target.commentContentTv = null;
    target.anonymousBtn = null;
    target.mViewPager = null;
    target.commentLayout = null;
    target.mIconFontTextViewSelectExpression = null;
  }
}
