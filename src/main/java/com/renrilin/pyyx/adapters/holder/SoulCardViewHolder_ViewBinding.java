/*
 * Connects SoulCardViewHolder's annotated fields to views inside a card layout and later detaches
 * them. The constructor looks up each id in the source view, casts it to the field's type and
 * assigns it to the holder, and unbind sets the same fields back to null. Every lookup is
 * required, so a missing id or a view of the wrong type fails at bind time with a message naming
 * the field.
 */
package com.renrilin.pyyx.adapters.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.common.view.IconFontTextView;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.views.AnswerTagLayout;
import com.renrilin.pyyx.widgets.AnswerCardAudioPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

public class SoulCardViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which also marks the bindings as cleared.
   */
  private SoulCardViewHolder target;

  @UiThread
  public SoulCardViewHolder_ViewBinding(SoulCardViewHolder target, View source) {
    this.target = target;

    // The quoted field description appears only in the error thrown when the view is missing or
    // has the wrong type.
    target.mTextUserName = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'mTextUserName'", TextView.class);
    target.mImageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'mImageBackground'", ImageView.class);
    target.mTextContent = Utils.findRequiredViewAsType(source, R.id.text_question_content, "field 'mTextContent'", AppCompatTextView.class);
    target.mTextViewSexAge = Utils.findRequiredViewAsType(source, R.id.text_sex_age, "field 'mTextViewSexAge'", TextView.class);
    target.mTextViewAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'mTextViewAddress'", TextView.class);
    target.mTextAnswerNum = Utils.findRequiredViewAsType(source, R.id.text_answer_num, "field 'mTextAnswerNum'", TextView.class);
    target.mViewContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mViewContainer'", RelativeLayout.class);
    target.mTextLikeMe = Utils.findRequiredViewAsType(source, R.id.text_like_me, "field 'mTextLikeMe'", IconFontTextView.class);
    target.mTextDislikeMe = Utils.findRequiredViewAsType(source, R.id.text_dislike_me, "field 'mTextDislikeMe'", IconFontTextView.class);
    target.mLayoutAnswerOwner = Utils.findRequiredViewAsType(source, R.id.layout_answer_owner, "field 'mLayoutAnswerOwner'", RelativeLayout.class);
    target.mImageOwnerAvatar = Utils.findRequiredViewAsType(source, R.id.image_owner_avatar, "field 'mImageOwnerAvatar'", CircleImageView.class);
    target.mLayoutTags = Utils.findRequiredViewAsType(source, R.id.layout_tag, "field 'mLayoutTags'", AnswerTagLayout.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    target.mTextFlagBingo = Utils.findRequiredViewAsType(source, R.id.flag_bingo, "field 'mTextFlagBingo'", TextView.class);
    target.mAudioPlayer = Utils.findRequiredViewAsType(source, R.id.audio_player, "field 'mAudioPlayer'", AnswerCardAudioPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoulCardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer points at
    // the holder.
    this.target = null;

    target.mTextUserName = null;
    target.mImageBackground = null;
    target.mTextContent = null;
    target.mTextViewSexAge = null;
    target.mTextViewAddress = null;
    target.mTextAnswerNum = null;
    target.mViewContainer = null;
    target.mTextLikeMe = null;
    target.mTextDislikeMe = null;
    target.mLayoutAnswerOwner = null;
    target.mImageOwnerAvatar = null;
    target.mLayoutTags = null;
    target.mLayoutContent = null;
    target.mTextFlagBingo = null;
    target.mAudioPlayer = null;
  }
}
