/*
 * Connects the fields of a by-me row holder to the views in its row layout, and clears those
 * fields again. For each field, inject looks up the view id in the source with findRequiredView,
 * then casts it to the field's type with castView. The quoted field name is the text used if the
 * view is missing or has the wrong type. reset sets the same seven fields back to null. The
 * holder's constructor starts this through ButterKnife.inject.
 */
package com.renrilin.pyyx.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivan.common.view.IconFontTextView;
import com.renrilin.pyyx.R;

public class ResonanceSoulAnswerByMeFragment$ResonanceSoulAnswerByMeListHolder$$ViewInjector<T extends ResonanceSoulAnswerByMeFragment.ResonanceSoulAnswerByMeListHolder>
        implements ButterKnife.Injector<T> {
    /**
     * Each field is filled by a required lookup, so a row layout without one of these seven ids
     * fails here, not later during binding.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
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
     * Clears every field that inject filled, so the holder no longer refers to the row's views.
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
