/*
 * Binds the views of one impression list row to the fields of the fragment's ImpressionItemHolder,
 * and clears them in reset. Each required lookup fails with the quoted field name if the row
 * layout lacks that id.
 */
package com.renrilin.pyyx.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

public class RecommendItemFragment$ImpressionItemHolder$$ViewInjector<T extends RecommendItemFragment.ImpressionItemHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_container, "field 'mLayoutContainer'");
    target.mLayoutContainer = finder.castView(view, R.id.layout_container, "field 'mLayoutContainer'");
    view = finder.findRequiredView(source, R.id.image_imp, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.image_imp, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.text_tag_name, "field 'mTextTagName'");
    target.mTextTagName = finder.castView(view, R.id.text_tag_name, "field 'mTextTagName'");
    view = finder.findRequiredView(source, R.id.text_view_you_both_mention, "field 'mTextViewYouBothMention'");
    target.mTextViewYouBothMention = finder.castView(view, R.id.text_view_you_both_mention, "field 'mTextViewYouBothMention'");
    // mViewBackground is declared as a plain View, so the found view is assigned directly and
    // needs no castView step.
    view = finder.findRequiredView(source, R.id.view_background, "field 'mViewBackground'");
    target.mViewBackground = view;
  }

  @Override public void reset(T target) {
    target.mLayoutContainer = null;
    target.mImageView = null;
    target.mTextTagName = null;
    target.mTextViewYouBothMention = null;
    target.mViewBackground = null;
  }
}
