/*
 * Wires six views of a comment row into an ImpressionCommentHolder's fields and clears them again
 * on unbind. The constructor looks each view up by id in source and casts it to the field's type,
 * failing when a view is missing or of another type; unbind may run only once, after construction.
 */
package com.renrilin.pyyx.adapters.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;
import com.renrilin.widget.IconFontTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ImpressionCommentHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled; unbind sets this to null, which is how a second unbind is
     * detected.
     */
    private ImpressionCommentHolder target;

    @UiThread
    public ImpressionCommentHolder_ViewBinding(ImpressionCommentHolder target, View source) {
        this.target = target;

        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_comment_info, "field 'mTextTitle'", TextView.class);
        target.mImageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'mImageAvatar'", CircleImageView.class);
        target.mTextUserName = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'mTextUserName'", TextView.class);
        target.mIconFontTextViewGenderAndAge = Utils.findRequiredViewAsType(source, R.id.icon_text_gender_age, "field 'mIconFontTextViewGenderAndAge'", IconFontTextView.class);
        target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.text_view_time, "field 'mTextViewTime'", TextView.class);
        target.mTextViewContent = Utils.findRequiredViewAsType(source, R.id.text_view_content, "field 'mTextViewContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Local copy lets the holder's fields be cleared after the binding drops its own
        // reference.
        ImpressionCommentHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitle = null;
        target.mImageAvatar = null;
        target.mTextUserName = null;
        target.mIconFontTextViewGenderAndAge = null;
        target.mTextViewTime = null;
        target.mTextViewContent = null;
    }
}
