/*
 * Fills the seven view fields of a comment row holder from its item view and clears them again on
 * reset. Each id is looked up as a required view, cast to the field's declared type and assigned,
 * always in the same field order, and reset sets the same seven fields to null.
 */
package com.renrilin.pyyx.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

public class SoulAnswerCommentMessageListActivity$SoulAnswerCommentMessageListHolder$$ViewInjector<T extends SoulAnswerCommentMessageListActivity.SoulAnswerCommentMessageListHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing required view makes the finder throw, so any fields after that one in this
    // sequence stay unassigned.
    view = finder.findRequiredView(source, R.id.text_person_name, "field 'mTextViewName'");
    target.mTextViewName = finder.castView(view, R.id.text_person_name, "field 'mTextViewName'");
    view = finder.findRequiredView(source, R.id.text_comment_content, "field 'mTextViewCommentContent'");
    target.mTextViewCommentContent = finder.castView(view, R.id.text_comment_content, "field 'mTextViewCommentContent'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'mTextViewTime'");
    target.mTextViewTime = finder.castView(view, R.id.text_time, "field 'mTextViewTime'");
    view = finder.findRequiredView(source, R.id.image_comment, "field 'mImageViewComment'");
    target.mImageViewComment = finder.castView(view, R.id.image_comment, "field 'mImageViewComment'");
    // This view is cast to the holder's IconFontTextView type, not a plain TextView, so the layout
    // must use that class for this id.
    view = finder.findRequiredView(source, R.id.icon_text_gender_age, "field 'mTextViewGenderAndAge'");
    target.mTextViewGenderAndAge = finder.castView(view, R.id.icon_text_gender_age, "field 'mTextViewGenderAndAge'");
    view = finder.findRequiredView(source, R.id.text_distance, "field 'mTextViewDistance'");
    target.mTextViewDistance = finder.castView(view, R.id.text_distance, "field 'mTextViewDistance'");
    view = finder.findRequiredView(source, R.id.text_answer_content, "field 'mTextViewAnswerContent'");
    target.mTextViewAnswerContent = finder.castView(view, R.id.text_answer_content, "field 'mTextViewAnswerContent'");
  }

  @Override
  public void reset(T target) {
    target.mTextViewName = null;
    target.mTextViewCommentContent = null;
    target.mTextViewTime = null;
    target.mImageViewComment = null;
    target.mTextViewGenderAndAge = null;
    target.mTextViewDistance = null;
    target.mTextViewAnswerContent = null;
  }
}
