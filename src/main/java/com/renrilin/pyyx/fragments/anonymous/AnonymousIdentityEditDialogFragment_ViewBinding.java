/*
 * Binds the four view fields of AnonymousIdentityEditDialogFragment to views in its layout, and
 * clears them again on unbind.
 */
package com.renrilin.pyyx.fragments.anonymous;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;
import com.renrilin.widget.IconFontTextView;

public class AnonymousIdentityEditDialogFragment_ViewBinding implements Unbinder {
  private AnonymousIdentityEditDialogFragment target;

  @UiThread
  public AnonymousIdentityEditDialogFragment_ViewBinding(AnonymousIdentityEditDialogFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message.
    target.mEditAnonymousName = Utils.findRequiredViewAsType(source, R.id.vest_name_edit, "field 'mEditAnonymousName'", EditText.class);
    target.mButtonRandom = Utils.findRequiredViewAsType(source, R.id.refresh_vest_name, "field 'mButtonRandom'", IconFontTextView.class);
    target.mButtonFinish = Utils.findRequiredViewAsType(source, R.id.save_button, "field 'mButtonFinish'", Button.class);
    target.mLayoutDialog = Utils.findRequiredViewAsType(source, R.id.layout_dialog, "field 'mLayoutDialog'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnonymousIdentityEditDialogFragment target = this.target;
    // Because target is nulled below, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditAnonymousName = null;
    target.mButtonRandom = null;
    target.mButtonFinish = null;
    target.mLayoutDialog = null;
  }
}
