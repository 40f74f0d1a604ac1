/*
 * Looks up the sixteen views of a SoulCardViewHolder's item layout and stores each one in the
 * matching holder field, then releases them again. The constructor fills every field from the
 * source view in a single pass. unbind must come after it, and only once: it nulls the same
 * sixteen fields and drops the stored holder.
 */
package com.renrilin.pyyx.adapters.question_answer.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.views.AnswerTagLayout;
import com.renrilin.pyyx.widgets.AnswerCardAudioPlayer;
import com.renrilin.widget.IconFontTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class SoulCardViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding filled; set to null by unbind, which is how a second unbind
   * is detected.
   */
  private SoulCardViewHolder target;

  /**
   * Must run on the UI thread. Every lookup is required, so a missing id or a view of another
   * class fails here, and the quoted field name identifies which one.
   */
  @UiThread
  public SoulCardViewHolder_ViewBinding(SoulCardViewHolder target, View source) {
    this.target = target;

    // Each call finds the view by id under source, casts it to the given class and assigns it
    // straight into the holder's field.
    target.mTextUserName = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'mTextUserName'", TextView.class);
    target.mImageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'mImageBackground'", ImageView.class);
    target.mTextContentBig = Utils.findRequiredViewAsType(source, R.id.text_content_big, "field 'mTextContentBig'", TextView.class);
    target.mTextContentSmall = Utils.findRequiredViewAsType(source, R.id.text_content_small, "field 'mTextContentSmall'", TextView.class);
    target.mTextViewSexAge = Utils.findRequiredViewAsType(source, R.id.text_view_sex_age, "field 'mTextViewSexAge'", TextView.class);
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

  /**
   * Subclasses overriding this must call through, so the fields cleared here are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    SoulCardViewHolder target = this.target;
    // A second call finds the reference already cleared and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the holder is no longer tied to this binding
    // even though its fields are nulled afterwards.
    this.target = null;

    // Dropping every view reference lets the holder outlive its layout without keeping those views
    // in memory.
    target.mTextUserName = null;
    target.mImageBackground = null;
    target.mTextContentBig = null;
    target.mTextContentSmall = null;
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
