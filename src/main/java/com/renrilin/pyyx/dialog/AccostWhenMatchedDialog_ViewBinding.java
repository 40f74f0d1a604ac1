/*
 * Binds the views of an AccostWhenMatchedDialog layout onto that dialog's fields and later clears
 * them. A constructor looks up each id under a root view and writes the result straight into the
 * dialog's fields. unbind nulls those same fields and may succeed only once per binding instance.
 */
package com.renrilin.pyyx.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;
import com.renrilin.widget.IconFontTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccostWhenMatchedDialog_ViewBinding implements Unbinder {
    private AccostWhenMatchedDialog target;

    @UiThread
    public AccostWhenMatchedDialog_ViewBinding(AccostWhenMatchedDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccostWhenMatchedDialog_ViewBinding(AccostWhenMatchedDialog target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent under source or the
        // view is not of the given class. One missing view therefore aborts the constructor,
        // leaving the fields assigned before it already set.
        target.mAvatarOwnerIv = Utils.findRequiredViewAsType(source, R.id.avatar_owner, "field 'mAvatarOwnerIv'", CircleImageView.class);
        target.mAvatarMatchPersonIv = Utils.findRequiredViewAsType(source, R.id.avatar_match_person, "field 'mAvatarMatchPersonIv'", CircleImageView.class);
        target.mTextAvatarName = Utils.findRequiredViewAsType(source, R.id.text_avatar_name, "field 'mTextAvatarName'", TextView.class);
        target.mTextSexAge = Utils.findRequiredViewAsType(source, R.id.text_sex_age, "field 'mTextSexAge'", IconFontTextView.class);
        target.mTextDistance = Utils.findRequiredViewAsType(source, R.id.text_distance, "field 'mTextDistance'", TextView.class);
        target.mTextAppearTime = Utils.findRequiredViewAsType(source, R.id.text_appear_time, "field 'mTextAppearTime'", TextView.class);
        target.mEditContext = Utils.findRequiredViewAsType(source, R.id.edit_context, "field 'mEditContext'", EditText.class);
        target.mButtonSend = Utils.findRequiredViewAsType(source, R.id.button_send, "field 'mButtonSend'", Button.class);
        target.mIconFork = Utils.findRequiredViewAsType(source, R.id.icon_fork, "field 'mIconFork'", ImageView.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccostWhenMatchedDialog target = this.target;
        // A null target means unbind already ran, so a second call throws instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the dialog holds no references to its views, so dialog code that
        // runs after unbind must not touch these fields.
        target.mAvatarOwnerIv = null;
        target.mAvatarMatchPersonIv = null;
        target.mTextAvatarName = null;
        target.mTextSexAge = null;
        target.mTextDistance = null;
        target.mTextAppearTime = null;
        target.mEditContext = null;
        target.mButtonSend = null;
        target.mIconFork = null;
        target.mTextTitle = null;
    }
}
