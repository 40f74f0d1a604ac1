/*
 * Binds the views of a LiveMatchStartFragment's layout to its injected fields and clears them
 * again. For each field, inject looks up the view by resource id in the source and casts it to the
 * field's declared type. The description string names the field in the lookup or cast error. reset
 * sets the same fields to null so the target no longer holds views from a discarded layout.
 */
package com.renrilin.pyyx.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivan.common.view.IconFontTextView;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.widgets.cardslider.CardSlider;

public class LiveMatchStartFragment$$ViewInjector<T extends LiveMatchStartFragment> implements ButterKnife.Injector<T> {

  /**
   * Each pair of calls fills one field: findRequiredView fetches the view by id, and castView
   * converts it to the field's type. Every lookup here is required, so a layout without any one of
   * these ids fails the whole injection rather than leaving a field null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_name, "field 'mTextPersonName'");
    target.mTextPersonName = finder.castView(view, R.id.text_name, "field 'mTextPersonName'");
    view = finder.findRequiredView(source, R.id.text_sex_age, "field 'mTextSexAndAge'");
    target.mTextSexAndAge = finder.castView(view, R.id.text_sex_age, "field 'mTextSexAndAge'");
    view = finder.findRequiredView(source, R.id.text_address, "field 'mTextAddress'");
    target.mTextAddress = finder.castView(view, R.id.text_address, "field 'mTextAddress'");
    view = finder.findRequiredView(source, R.id.tag_container, "field 'mLayoutTag'");
    target.mLayoutTag = finder.castView(view, R.id.tag_container, "field 'mLayoutTag'");
    view = finder.findRequiredView(source, R.id.card_slider, "field 'mCardSlider'");
    target.mCardSlider = finder.castView(view, R.id.card_slider, "field 'mCardSlider'");
    view = finder.findRequiredView(source, R.id.layout_dislike, "field 'mLayoutDislike'");
    target.mLayoutDislike = finder.castView(view, R.id.layout_dislike, "field 'mLayoutDislike'");
    view = finder.findRequiredView(source, R.id.layout_like, "field 'mLayoutLike'");
    target.mLayoutLike = finder.castView(view, R.id.layout_like, "field 'mLayoutLike'");
    view = finder.findRequiredView(source, R.id.text_view_random_matching, "field 'mTextViewRandomMatching'");
    target.mTextViewRandomMatching = finder.castView(view, R.id.text_view_random_matching, "field 'mTextViewRandomMatching'");
    view = finder.findRequiredView(source, R.id.layout_person_info, "field 'mLayoutPerson'");
    target.mLayoutPerson = finder.castView(view, R.id.layout_person_info, "field 'mLayoutPerson'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
    target.mLayoutEmpty = finder.castView(view, R.id.layout_empty, "field 'mLayoutEmpty'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.text_dislike, "field 'mIconDislike'");
    target.mIconDislike = finder.castView(view, R.id.text_dislike, "field 'mIconDislike'");
    view = finder.findRequiredView(source, R.id.text_like, "field 'mIconLike'");
    target.mIconLike = finder.castView(view, R.id.text_like, "field 'mIconLike'");
  }

  /**
   * Nulls every field that inject assigned, so a target kept after its view is destroyed does not
   * keep the old view tree reachable.
   */
  @Override public void reset(T target) {
    target.mTextPersonName = null;
    target.mTextSexAndAge = null;
    target.mTextAddress = null;
    target.mLayoutTag = null;
    target.mCardSlider = null;
    target.mLayoutDislike = null;
    target.mLayoutLike = null;
    target.mTextViewRandomMatching = null;
    target.mLayoutPerson = null;
    target.mLayoutEmpty = null;
    target.mProgressBar = null;
    target.mIconDislike = null;
    target.mIconLike = null;
  }
}
