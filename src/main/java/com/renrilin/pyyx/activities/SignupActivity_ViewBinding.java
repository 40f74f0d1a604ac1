/*
 * Binds SignupActivity's view fields and click handlers by resource id and later undoes that
 * binding. The two-argument constructor finds each required view under the given root and assigns
 * it to the activity's field. For the area-code label, the main button and the password-visibility
 * icon it also installs a debounced click listener that forwards to the matching activity method.
 * Those three views are kept in fields so unbind can detach their listeners after clearing the
 * activity's view references, and unbind may run only once.
 */
package com.renrilin.pyyx.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;
import com.renrilin.widget.IconFontTextView;

public class SignupActivity_ViewBinding implements Unbinder {
  private SignupActivity target;

  private View view2131689805;
  private View view2131689809;
  private View view2131689812;

  @UiThread
  public SignupActivity_ViewBinding(SignupActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignupActivity_ViewBinding(final SignupActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has the wrong type, and the
    // message names the field.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mTextLoginMobile = Utils.findRequiredViewAsType(source, R.id.user_phone_number, "field 'mTextLoginMobile'", EditText.class);
    target.mTextPassword = Utils.findRequiredViewAsType(source, R.id.user_password, "field 'mTextPassword'", EditText.class);
    // A single lookup serves both the field and the click method; castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.user_area_code_text, "field 'mButtonAreaCode' and method 'chooseAreaCode'");
    target.mButtonAreaCode = Utils.castView(view, R.id.user_area_code_text, "field 'mButtonAreaCode'", TextView.class);
    view2131689805 = view;
    // The debouncing listener drops a second tap that lands right after the first, so
    // chooseAreaCode does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseAreaCode(p0);
      }
    });
    target.mReminderText = Utils.findRequiredViewAsType(source, R.id.reminder_text, "field 'mReminderText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'mButton' and method 'onClickButton'");
    target.mButton = Utils.castView(view, R.id.button, "field 'mButton'", Button.class);
    view2131689809 = view;
    // The same debounce keeps a double tap from sending two verification requests through
    // onClickButton.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_visible_icon, "field 'mPasswordVisibilitySwitcher' and method 'switchPasswordVisibility'");
    target.mPasswordVisibilitySwitcher = Utils.castView(view, R.id.password_visible_icon, "field 'mPasswordVisibilitySwitcher'", IconFontTextView.class);
    view2131689812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchPasswordVisibility(p0);
      }
    });
    target.mTextViewUserAgreement = Utils.findRequiredViewAsType(source, R.id.user_agreement, "field 'mTextViewUserAgreement'", TextView.class);
    target.mTextViewUserAgreementFirstLine = Utils.findRequiredViewAsType(source, R.id.user_agreement_1, "field 'mTextViewUserAgreementFirstLine'", TextView.class);
    target.mViewContainer = Utils.findRequiredView(source, R.id.container, "field 'mViewContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SignupActivity target = this.target;
    // A second unbind call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later call is caught by the check above.
    this.target = null;

    target.mTitleText = null;
    target.mTextLoginMobile = null;
    target.mTextPassword = null;
    target.mButtonAreaCode = null;
    target.mReminderText = null;
    target.mButton = null;
    target.mPasswordVisibilitySwitcher = null;
    target.mTextViewUserAgreement = null;
    target.mTextViewUserAgreementFirstLine = null;
    target.mViewContainer = null;

    // Removing the listeners stops the views from holding the activity through the anonymous click
    // classes.
    view2131689805.setOnClickListener(null);
    view2131689805 = null;
    view2131689809.setOnClickListener(null);
    view2131689809 = null;
    view2131689812.setOnClickListener(null);
    view2131689812 = null;
  }
}
