/*
 * Binds the countdown label and the reminder text view of a LiveMatchNotStartFragment from its
 * layout by id, and clears both fields again on reset.
 */
package com.renrilin.pyyx.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

public class LiveMatchNotStartFragment$$ViewInjector<T extends com.renrilin.pyyx.fragments.LiveMatchNotStartFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given field description if the id is missing from the
    // layout, and castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.label_count_down, "field 'mCountDownLabel'");
    target.mCountDownLabel = finder.castView(view, R.id.label_count_down, "field 'mCountDownLabel'");
    view = finder.findRequiredView(source, R.id.text_view_live_not_start_remind, "field 'mTextViewLiveNotStartRemind'");
    target.mTextViewLiveNotStartRemind = finder.castView(view, R.id.text_view_live_not_start_remind, "field 'mTextViewLiveNotStartRemind'");
  }

  /**
   * Nulling both fields leaves the fragment holding no view references once it is reset.
   */
  @Override public void reset(T target) {
    target.mCountDownLabel = null;
    target.mTextViewLiveNotStartRemind = null;
  }
}
