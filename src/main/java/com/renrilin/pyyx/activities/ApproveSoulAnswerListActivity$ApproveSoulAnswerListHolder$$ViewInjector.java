/*
 * ButterKnife injector for one row holder of the approved-answer list; inject looks up seven views
 * in the row by resource id and stores them in the holder's fields, and reset clears those same
 * seven fields.
 */
package com.renrilin.pyyx.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

public class ApproveSoulAnswerListActivity$ApproveSoulAnswerListHolder$$ViewInjector<T extends ApproveSoulAnswerListActivity.ApproveSoulAnswerListHolder> implements ButterKnife.Injector<T> {
  /**
   * The source is the row view that the holder constructor passes in. Every lookup is required, so
   * an item layout missing any id throws rather than producing a half-bound holder. The quoted
   * strings only name the field for the error message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_person_name, "field 'mTextViewName'");
    target.mTextViewName = finder.castView(view, R.id.text_person_name, "field 'mTextViewName'");
    view = finder.findRequiredView(source, R.id.icon_text_gender_age, "field 'mIconTextViewGenderAndAge'");
    target.mIconTextViewGenderAndAge = finder.castView(view, R.id.icon_text_gender_age, "field 'mIconTextViewGenderAndAge'");
    view = finder.findRequiredView(source, R.id.text_distance, "field 'mTextViewDistance'");
    target.mTextViewDistance = finder.castView(view, R.id.text_distance, "field 'mTextViewDistance'");
    view = finder.findRequiredView(source, R.id.icon_text_like_each_other, "field 'mIconFontTextViewLikeEachOther'");
    target.mIconFontTextViewLikeEachOther = finder.castView(view, R.id.icon_text_like_each_other, "field 'mIconFontTextViewLikeEachOther'");
    view = finder.findRequiredView(source, R.id.text_question, "field 'mTextViewQuestion'");
    target.mTextViewQuestion = finder.castView(view, R.id.text_question, "field 'mTextViewQuestion'");
    view = finder.findRequiredView(source, R.id.text_answer_content, "field 'mTextViewAnswerContent'");
    target.mTextViewAnswerContent = finder.castView(view, R.id.text_answer_content, "field 'mTextViewAnswerContent'");
    view = finder.findRequiredView(source, R.id.image, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.image, "field 'mImageView'");
  }

  /**
   * Drops the holder's references to the row views. It does not change any view state.
   */
  @Override public void reset(T target) {
    target.mTextViewName = null;
    target.mIconTextViewGenderAndAge = null;
    target.mTextViewDistance = null;
    target.mIconFontTextViewLikeEachOther = null;
    target.mTextViewQuestion = null;
    target.mTextViewAnswerContent = null;
    target.mImageView = null;
  }
}
