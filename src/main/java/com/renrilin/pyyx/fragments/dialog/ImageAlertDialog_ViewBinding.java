/*
 * Attaches the title, text, button row and two button views of an ImageAlertDialog layout to the
 * dialog's fields, and detaches them in unbind. The constructor must run before unbind, and unbind
 * can run only once, as it throws when the stored dialog is already null.
 */
package com.renrilin.pyyx.fragments.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.renrilin.pyyx.R;

public class ImageAlertDialog_ViewBinding implements Unbinder {
  private ImageAlertDialog target;

  @UiThread
  public ImageAlertDialog_ViewBinding(ImageAlertDialog target, View source) {
    this.target = target;

    // Any id missing from the source view, or bound to another view class, throws during binding.
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mTextContent'", TextView.class);
    // The button row is a FlexboxLayout from the Google flexbox library; both buttons are bound as
    // plain TextView.
    target.mLayoutButtons = Utils.findRequiredViewAsType(source, R.id.layout_buttons, "field 'mLayoutButtons'", FlexboxLayout.class);
    target.mButtonNegative = Utils.findRequiredViewAsType(source, R.id.button_negative, "field 'mButtonNegative'", TextView.class);
    target.mButtonPositive = Utils.findRequiredViewAsType(source, R.id.button_positive, "field 'mButtonPositive'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageAlertDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the null check above catches any repeat call.
    this.target = null;

    target.mLayoutContent = null;
    target.mTextTitle = null;
    target.mTextContent = null;
    target.mLayoutButtons = null;
    target.mButtonNegative = null;
    target.mButtonPositive = null;
  }
}
