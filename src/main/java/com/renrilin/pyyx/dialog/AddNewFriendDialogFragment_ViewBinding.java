/*
 * Binds the views of an AddNewFriendDialogFragment onto its fields and clears them again. Only the
 * two-argument constructor exists, so the caller always supplies the root view that contains these
 * ids. unbind nulls every field the constructor set and refuses to run twice.
 */
package com.renrilin.pyyx.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AddNewFriendDialogFragment_ViewBinding implements Unbinder {
  private AddNewFriendDialogFragment target;

  @UiThread
  public AddNewFriendDialogFragment_ViewBinding(AddNewFriendDialogFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw, and any fields set before
    // that point stay assigned.
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextViewName'", TextView.class);
    target.mTextViewStatus = Utils.findRequiredViewAsType(source, R.id.wave_status, "field 'mTextViewStatus'", TextView.class);
    target.mCircleImageViewImageAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mCircleImageViewImageAvatar'", CircleImageView.class);
    target.mEditTextContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEditTextContent'", EditText.class);
    target.mButtonClose = Utils.findRequiredViewAsType(source, R.id.button_close, "field 'mButtonClose'", Button.class);
    target.mButtonApply = Utils.findRequiredViewAsType(source, R.id.button_apply, "field 'mButtonApply'", Button.class);
    target.mFrameLayoutBottomButtons = Utils.findRequiredViewAsType(source, R.id.layout_bottom_buttons, "field 'mFrameLayoutBottomButtons'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewFriendDialogFragment target = this.target;
    // Clearing target first makes a repeated unbind fail fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewName = null;
    target.mTextViewStatus = null;
    target.mCircleImageViewImageAvatar = null;
    target.mEditTextContent = null;
    target.mButtonClose = null;
    target.mButtonApply = null;
    target.mFrameLayoutBottomButtons = null;
  }
}
