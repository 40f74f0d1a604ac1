/*
 * Binds VideoAnswerView's view fields by resource id. inject looks up each required view inside
 * source through the ButterKnife Finder, casts it to the field's type and assigns it. reset nulls
 * every field that inject set. VideoAnswerView.init calls ButterKnife.inject with its inflated
 * layout, so that layout must contain all fifteen ids listed here.
 */
package com.renrilin.pyyx.widgets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brivivan.common.view.IconFontTextView;
import com.renrilin.pyyx.R;

/**
 * Sits in the same package as VideoAnswerView, which lets it assign that class's package-private
 * fields directly; the type bound also admits subclasses.
 */
public class VideoAnswerView$$ViewInjector<T extends com.renrilin.pyyx.widgets.VideoAnswerView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source. The quoted field description only
    // feeds that error message.
    view = finder.findRequiredView(source, R.id.background, "field 'mBackground'");
    // mBackground and mLayoutLoading are plain View fields, so the found view is stored without a
    // cast.
    target.mBackground = view;
    view = finder.findRequiredView(source, R.id.layout_person, "field 'mLayoutPerson'");
    // castView checks the found view against the field type and reports a mismatch using the same
    // id and field description.
    target.mLayoutPerson = finder.<LinearLayout>castView(view, R.id.layout_person, "field 'mLayoutPerson'");
    view = finder.findRequiredView(source, R.id.image_avatar, "field 'mImagePersonAvatar'");
    target.mImagePersonAvatar = finder.<RoundedImageView>castView(view, R.id.image_avatar, "field 'mImagePersonAvatar'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'mTextPersonName'");
    target.mTextPersonName = finder.<TextView>castView(view, R.id.text_name, "field 'mTextPersonName'");
    view = finder.findRequiredView(source, R.id.text_sex_age, "field 'mTextSexAndAge'");
    target.mTextSexAndAge = finder.<IconFontTextView>castView(view, R.id.text_sex_age, "field 'mTextSexAndAge'");
    view = finder.findRequiredView(source, R.id.text_distance, "field 'mTextDistance'");
    target.mTextDistance = finder.<TextView>castView(view, R.id.text_distance, "field 'mTextDistance'");
    view = finder.findRequiredView(source, R.id.text_description, "field 'mTextDesc'");
    target.mTextDesc = finder.<TextView>castView(view, R.id.text_description, "field 'mTextDesc'");
    view = finder.findRequiredView(source, R.id.layout_answer_button, "field 'mLayoutAnswerButton'");
    target.mLayoutAnswerButton = finder.<RelativeLayout>castView(view, R.id.layout_answer_button, "field 'mLayoutAnswerButton'");
    view = finder.findRequiredView(source, R.id.button_decline, "field 'mButtonDecline'");
    target.mButtonDecline = finder.<IconFontTextView>castView(view, R.id.button_decline, "field 'mButtonDecline'");
    view = finder.findRequiredView(source, R.id.button_accept, "field 'mButtonAnswer'");
    target.mButtonAnswer = finder.<IconFontTextView>castView(view, R.id.button_accept, "field 'mButtonAnswer'");
    view = finder.findRequiredView(source, R.id.layout_call_button, "field 'mLayoutCallButton'");
    target.mLayoutCallButton = finder.<RelativeLayout>castView(view, R.id.layout_call_button, "field 'mLayoutCallButton'");
    view = finder.findRequiredView(source, R.id.button_hangup, "field 'mButtonHangup'");
    target.mButtonHangup = finder.<IconFontTextView>castView(view, R.id.button_hangup, "field 'mButtonHangup'");
    view = finder.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoading'");
    target.mLayoutLoading = view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.<ProgressBar>castView(view, R.id.progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.text_loading, "field 'mTextViewLoading'");
    target.mTextViewLoading = finder.<TextView>castView(view, R.id.text_loading, "field 'mTextViewLoading'");
  }

  /**
   * Nulls exactly the fifteen fields inject assigned, so the target stops holding the bound views.
   */
  @Override public void reset(T target) {
    target.mBackground = null;
    target.mLayoutPerson = null;
    target.mImagePersonAvatar = null;
    target.mTextPersonName = null;
    target.mTextSexAndAge = null;
    target.mTextDistance = null;
    target.mTextDesc = null;
    target.mLayoutAnswerButton = null;
    target.mButtonDecline = null;
    target.mButtonAnswer = null;
    target.mLayoutCallButton = null;
    target.mButtonHangup = null;
    target.mLayoutLoading = null;
    target.mProgressBar = null;
    target.mTextViewLoading = null;
  }
}
