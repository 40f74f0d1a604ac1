/*
 * Wires the seven row views of SoulAnswerCommentMessageListHolder. For each field, inject looks up
 * the view by its id under source, casts it to the field's type and assigns it. reset nulls the
 * same seven fields, so the holder no longer refers to those views.
 */
package com.renrilin.pyyx.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivan.common.view.IconFontTextView;
import com.renrilin.pyyx.R;

/**
 * Binds the @InjectView fields of SoulAnswerCommentMessageListHolder.
 */
public class AnswerCommentMessageListActivity$SoulAnswerCommentMessageListHolder$$ViewInjector<T extends AnswerCommentMessageListActivity.SoulAnswerCommentMessageListHolder> implements
        ButterKnife.Injector<T> {
    /**
     * Every lookup is a required one. The quoted field name is the description the finder uses if
     * an id is missing or the view has the wrong type.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.text_person_name, "field 'mTextViewName'");
        target.mTextViewName = (TextView) finder.castView(view, R.id.text_person_name, "field 'mTextViewName'");
        view = (View) finder.findRequiredView(source, R.id.text_comment_content, "field 'mTextViewCommentContent'");
        target.mTextViewCommentContent = (TextView) finder.castView(view, R.id.text_comment_content, "field 'mTextViewCommentContent'");
        view = (View) finder.findRequiredView(source, R.id.text_time, "field 'mTextViewTime'");
        target.mTextViewTime = (TextView) finder.castView(view, R.id.text_time, "field 'mTextViewTime'");
        view = (View) finder.findRequiredView(source, R.id.image_comment, "field 'mImageViewComment'");
        target.mImageViewComment = (ImageView) finder.castView(view, R.id.image_comment, "field 'mImageViewComment'");
        view = (View) finder.findRequiredView(source, R.id.icon_text_gender_age, "field 'mTextViewGenderAndAge'");
        // The gender and age view is cast to IconFontTextView, so the row layout must use that
        // class for this id.
        target.mTextViewGenderAndAge = (IconFontTextView) finder.castView(view, R.id.icon_text_gender_age, "field 'mTextViewGenderAndAge'");
        view = (View) finder.findRequiredView(source, R.id.text_distance, "field 'mTextViewDistance'");
        target.mTextViewDistance = (TextView) finder.castView(view, R.id.text_distance, "field 'mTextViewDistance'");
        view = (View) finder.findRequiredView(source, R.id.text_answer_content, "field 'mTextViewAnswerContent'");
        target.mTextViewAnswerContent = (TextView) finder.castView(view, R.id.text_answer_content, "field 'mTextViewAnswerContent'");
    }

    /**
     * Clears the fields in the same set that inject filled, one for one.
     */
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
