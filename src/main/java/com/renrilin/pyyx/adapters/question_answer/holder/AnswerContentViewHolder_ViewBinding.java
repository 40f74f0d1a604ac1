/*
 * Connects eleven views of an answer row to the fields of an AnswerContentViewHolder and later
 * releases them. Each lookup resolves the view by id within source, casts it to the field's type,
 * and throws if no such view exists, with the quoted field name in the message. The constructor
 * must run before unbind. unbind can run only once, because the target reference is the only
 * record of the binding, so a second call throws IllegalStateException.
 */
package com.renrilin.pyyx.adapters.question_answer.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.views.AnswerTagLayout;
import com.renrilin.pyyx.views.CircleBorderButton;
import com.renrilin.pyyx.views.picture.PicturePreviewer;
import com.renrilin.pyyx.widgets.AnswerAudioPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

public class AnswerContentViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind.
     */
    private AnswerContentViewHolder target;

    @UiThread
    public AnswerContentViewHolder_ViewBinding(AnswerContentViewHolder target, View source) {
        this.target = target;

        // The lookups are independent of one another, since each uses only source and its own id,
        // so their order does not matter.
        target.mTextLocation = Utils.findRequiredViewAsType(source, R.id.text_view_distance, "field 'mTextLocation'", TextView.class);
        target.mButtonDislike = Utils.findRequiredViewAsType(source, R.id.button_dislike, "field 'mButtonDislike'", CircleBorderButton.class);
        target.mButtonLike = Utils.findRequiredViewAsType(source, R.id.button_like, "field 'mButtonLike'", CircleBorderButton.class);
        target.mTextViewAgeAndGender = Utils.findRequiredViewAsType(source, R.id.text_view_gender_age, "field 'mTextViewAgeAndGender'", TextView.class);
        target.mTextAnswerContent = Utils.findRequiredViewAsType(source, R.id.text_answer_content, "field 'mTextAnswerContent'", TextView.class);
        target.mPicturePreviewer = Utils.findRequiredViewAsType(source, R.id.question_images, "field 'mPicturePreviewer'", PicturePreviewer.class);
        target.mAnswerTagLayout = Utils.findRequiredViewAsType(source, R.id.answer_tag_wrapper, "field 'mAnswerTagLayout'", AnswerTagLayout.class);
        // The class passed must match the view's real type in the layout, or the cast fails while
        // the row is being bound.
        target.mImageUserAvatar = Utils.findRequiredViewAsType(source, R.id.image_owner_avatar, "field 'mImageUserAvatar'", CircleImageView.class);
        target.mTextUserName = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'mTextUserName'", TextView.class);
        target.mLayoutAnswerOwner = Utils.findRequiredViewAsType(source, R.id.layout_answer_owner, "field 'mLayoutAnswerOwner'", RelativeLayout.class);
        target.mAudioPlayer = Utils.findRequiredViewAsType(source, R.id.audio_player, "field 'mAudioPlayer'", AnswerAudioPlayer.class);
    }

    @Override @CallSuper
    public void unbind() {
        AnswerContentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the guard above rejects every later call.
        this.target = null;

        // After this, every view field of the holder is null, and binding data through it would
        // throw NullPointerException.
        target.mTextLocation = null;
        target.mButtonDislike = null;
        target.mButtonLike = null;
        target.mTextViewAgeAndGender = null;
        target.mTextAnswerContent = null;
        target.mPicturePreviewer = null;
        target.mAnswerTagLayout = null;
        target.mImageUserAvatar = null;
        target.mTextUserName = null;
        target.mLayoutAnswerOwner = null;
        target.mAudioPlayer = null;
    }
}
