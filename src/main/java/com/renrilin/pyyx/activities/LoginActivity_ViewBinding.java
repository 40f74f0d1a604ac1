/*
 * Connects LoginActivity's annotated fields to the views in its layout, and routes taps on the
 * area code, the login button and the password icon to the matching methods. The constructor looks
 * up each required view and assigns it to the activity. For clickable views it also sets a
 * debouncing listener and keeps a reference to the view. unbind clears the activity's fields and
 * those listeners, and may run only once.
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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null; a null value marks the bindings as cleared.
   */
  private LoginActivity target;

  /**
   * Kept only so unbind can detach the listener set on this view; the two fields below serve the
   * same purpose.
   */
  private View view2131689805;

  private View view2131689809;

  private View view2131689812;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that message.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mTextLoginMobile = Utils.findRequiredViewAsType(source, R.id.user_phone_number, "field 'mTextLoginMobile'", EditText.class);
    target.mTextPassword = Utils.findRequiredViewAsType(source, R.id.user_password, "field 'mTextPassword'", EditText.class);
    // This view is both a field and a click target, so it is found once, cast, then given the
    // listener.
    view = Utils.findRequiredView(source, R.id.user_area_code_text, "field 'mButtonAreaCode' and method 'chooseAreaCode'");
    target.mButtonAreaCode = Utils.castView(view, R.id.user_area_code_text, "field 'mButtonAreaCode'", TextView.class);
    view2131689805 = view;
    // The debouncing listener drops a tap that arrives before the previous one is handled, so a
    // double tap does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseAreaCode(p0);
      }
    });
    target.mReminderText = Utils.findRequiredViewAsType(source, R.id.reminder_text, "field 'mReminderText'", TextView.class);
    target.mTextSmsLogin = Utils.findRequiredViewAsType(source, R.id.text_sms_login, "field 'mTextSmsLogin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'mButton' and method 'onClickButton'");
    target.mButton = Utils.castView(view, R.id.button, "field 'mButton'", Button.class);
    view2131689809 = view;
    // The same guard keeps a double tap from sending two login requests.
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
    target.mViewContainer = Utils.findRequiredView(source, R.id.layout_container, "field 'mViewContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call fails here instead of touching cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mTextLoginMobile = null;
    target.mTextPassword = null;
    target.mButtonAreaCode = null;
    target.mReminderText = null;
    target.mTextSmsLogin = null;
    target.mButton = null;
    target.mPasswordVisibilitySwitcher = null;
    target.mViewContainer = null;

    // Detaching each listener drops its reference to the activity.
    view2131689805.setOnClickListener(null);
    view2131689805 = null;
    view2131689809.setOnClickListener(null);
    view2131689809 = null;
    view2131689812.setOnClickListener(null);
    view2131689812 = null;
  }
}
