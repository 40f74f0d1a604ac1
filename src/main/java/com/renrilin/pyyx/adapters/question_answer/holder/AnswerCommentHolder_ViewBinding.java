/*
 * Looks up eight views in a row view by resource id, assigns each to a field of an
 * AnswerCommentHolder, and clears the same fields on unbind. The constructor must run before
 * unbind, and unbind can succeed only once, because the target reference is the only record that
 * the bindings are live. Each lookup throws if the id is absent or the view has another type, and
 * the quoted field name identifies which field failed.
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
import com.renrilin.widget.IconFontTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class AnswerCommentHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind runs; null afterwards marks the bindings as cleared.
     */
    private AnswerCommentHolder target;

    @UiThread
    public AnswerCommentHolder_ViewBinding(AnswerCommentHolder target, View source) {
        this.target = target;

        // The string argument only labels the field in the error raised when the lookup fails; the
        // class argument fixes the type the view is cast to.
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mImageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'mImageAvatar'", CircleImageView.class);
        target.mTextUserName = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'mTextUserName'", TextView.class);
        target.mTextViewDistance = Utils.findRequiredViewAsType(source, R.id.text_view_distance, "field 'mTextViewDistance'", TextView.class);
        target.mIconFontTextViewGenderAndAge = Utils.findRequiredViewAsType(source, R.id.icon_text_gender_age, "field 'mIconFontTextViewGenderAndAge'", IconFontTextView.class);
        target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.text_view_time, "field 'mTextViewTime'", TextView.class);
        target.mTextViewContent = Utils.findRequiredViewAsType(source, R.id.text_view_content, "field 'mTextViewContent'", TextView.class);
        target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", RelativeLayout.class);
    }

    @Override  @CallSuper
    public void unbind() {
        AnswerCommentHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Reset before the fields are touched, so any later call to unbind stops at the guard
        // above.
        this.target = null;

        // Dropping every view reference means the holder no longer keeps these views reachable
        // once unbound.
        target.mTextTitle = null;
        target.mImageAvatar = null;
        target.mTextUserName = null;
        target.mTextViewDistance = null;
        target.mIconFontTextViewGenderAndAge = null;
        target.mTextViewTime = null;
        target.mTextViewContent = null;
        target.mLayoutContent = null;
    }
}
