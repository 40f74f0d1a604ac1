/*
 * Runs the first sign-up screen: the user picks an area code and enters a phone number and a
 * password, and the next-step button stays disabled until both fields have text. Pressing the
 * button hands the inputs to RegisterPhonePresenter, which reports back through the
 * IRegisterPhoneView callbacks. A successful send opens VerifyMobileActivity under request code 4,
 * and a failed send opens the image-captcha VerifyCodeActivity under request code 7.
 * onActivityResult joins the chain: a captcha screen returning RESULT_OK moves on to the SMS
 * screen, a 99 from the SMS screen is passed up before finishing, and request code 1 brings back
 * the area chosen in AddressActivity.
 */
package com.renrilin.pyyx.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renrilin.common.PyyxLog;
import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.common.router.WebViewRouterKt;
import com.renrilin.pyyx.activities.AddressActivity;
import com.renrilin.pyyx.user.R;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.Country;
import com.renrilin.pyyx.user.api.model.VerifyCodeData;
import com.renrilin.pyyx.user.helper.PasswordInputHelper;
import com.renrilin.pyyx.user.helper.StatisticsHelper;
import com.renrilin.pyyx.user.module.account.AccountModule;
import com.renrilin.pyyx.user.presenter.account.IRegisterPhoneView;
import com.renrilin.pyyx.user.presenter.account.RegisterPhonePresenter;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.IconFontTextView;
import com.renrilin.widget.LoadingProgressDialog;
import com.renrilin.widget.MyToast;
import com.renrilin.widget.PageAlert;

public class SignupActivity extends ActionBarActivity implements IRegisterPhoneView, TextWatcher {

  /**
   * Request code for AddressActivity; onActivityResult matches it as the literal case 1, so the
   * two values must stay equal.
   */
  private static final int REQUEST_CODE_CHOOSE_AREA = 1;

  EditText mTextLoginMobile;
  EditText mTextPassword;
  Button mButton;
  TextView mButtonAreaCode;
  TextView mReminderText;
  TextView mTextViewUserAgreement;
  TextView mTextViewUserAgreementFirstLine;
  View mViewContainer;
  IconFontTextView mPasswordVisibilitySwitcher;

  /**
   * The same default the verify screens use when no area code extra arrives; onCreate always
   * overwrites it.
   */
  private long mAreaCode = Country.DEFAULT_AREA_CODE;
  private boolean mIsPasswordVisible = false;
  private RegisterPhonePresenter mPresenter;

  /**
   * areaCode is the display form such as "+86": onCreate strips the "+" and parses the rest, so it
   * must be digits apart from that sign.
   */
  public static Intent createIntent(Context packageContext, String areaCode, String mobile) {
    Intent _Intent = new Intent(packageContext, SignupActivity.class);
    _Intent.putExtra("key_phone", mobile);
    _Intent.putExtra("key_area_name", areaCode);
    return _Intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login_and_signup);
    initView();

    // Null when the extra is absent, which setText shows as an empty field, so the phone loaded
    // from UserPreferences in initView is replaced either way.
    String phone = getIntent().getStringExtra("key_phone");
    mTextLoginMobile.setText(phone);
    String areaCode = getIntent().getStringExtra("key_area_name");
    if (StringUtils.isNotEmpty(areaCode)) {
      // For "+852", removing "+" leaves "852", which parses to 852; the button keeps the original
      // "+852" text.
      mAreaCode = Integer.parseInt(areaCode.replace("+", ""));
      mButtonAreaCode.setText(areaCode);
    } else {
      mAreaCode = UserPreferences.getRegisterAreaCode();  //没有传值就用上次注册的区号
      // The stored code has no sign, so "+" is prepended to match the "+86" form that the chooser
      // and the intent extra use.
      mButtonAreaCode.setText("+" + mAreaCode);
    }
    if (StringUtils.isNotEmpty(phone)) {
      mTextPassword.requestFocus();
    } else {
      mTextLoginMobile.requestFocus();
    }
    // The watchers are attached only after the fields are prefilled, so those setText calls don't
    // fire them; the explicit updateLoginButtonStatus call below sets the initial enabled state
    // instead.
    mTextLoginMobile.addTextChangedListener(this);
    mTextPassword.addTextChangedListener(this);
    initPresenter();
    updateLoginButtonStatus();
  }

  protected void initView() {
    setTitle(R.string.join_now);
    setShowBarLine(false);
    mTextLoginMobile = (EditText) findViewById(R.id.user_phone_number);
    mTextPassword = (EditText) findViewById(R.id.user_password);
    mButtonAreaCode = (TextView) findViewById(R.id.textViewAreaCode);
    mButtonAreaCode.setOnClickListener(this::chooseAreaCode);
    mReminderText = (TextView) findViewById(R.id.reminder_text);
    mButton = (Button) findViewById(R.id.button);
    mButton.setOnClickListener(v -> onClickButton(v));
    mPasswordVisibilitySwitcher = (IconFontTextView) findViewById(R.id.password_visible_icon);
    mPasswordVisibilitySwitcher.setOnClickListener(v -> switchPasswordVisibility(v));
    mTextViewUserAgreement = (TextView) findViewById(R.id.user_agreement);
    mTextViewUserAgreementFirstLine = (TextView) findViewById(R.id.user_agreement_1);
    mViewContainer = findViewById(R.id.layout_container);
    mTextViewUserAgreement.setVisibility(View.VISIBLE);
    mTextViewUserAgreementFirstLine.setVisibility(View.VISIBLE);

    // onCreate overwrites this text and redoes the focus choice right after initView returns.
    String phone = UserPreferences.getRegisterMobile();
    mTextLoginMobile.setText(phone);
    if (!TextUtils.isEmpty(phone)){
      mTextPassword.requestFocus();
    }
    mReminderText.setVisibility(View.GONE);
    mTextPassword.setHint(R.string.password_warning);
    mButton.setText(R.string.next_step);
    SpannableString spannableString = new SpannableString(getString(R.string.user_agreement));
    // Characters 7 up to but not including 11 of the agreement string become a link tinted
    // colorPrimary; 33 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE, and a string shorter than 11
    // characters makes setSpan throw.
    spannableString.setSpan(
        new ClickableSpan() {

          @Override
          public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(SignupActivity.this, R.color.colorPrimary));
          }

          @Override
          public void onClick(View widget) {
            WebViewRouterKt.goBaseWebviewPage("http://app.example/usertermplaintext.html",
                   getString(R.string.activity_user_protocol));
          }
        },  7, 11, 33);
    mTextViewUserAgreement.setText(spannableString);
    // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so the
    // link would not respond.
    mTextViewUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());
  }


  protected void initPresenter() {
    mPresenter = new RegisterPhonePresenter(new AccountModule(), this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // pageStart and pageEnd must receive the same page name, and getUmengPageLog supplies it to
    // both.
    StatisticsHelper.pageStart(this, getUmengPageLog());
  }

  @Override
  public void onPause() {
    super.onPause();
    StatisticsHelper.pageEnd(this, getUmengPageLog());
  }

  private void onClickButton(View v) {
    // The area code is passed twice: as the parsed number and as the button's display text such as
    // "+86".
    mPresenter.sendVerifyCode(mAreaCode, mButtonAreaCode.getText().toString(), mTextLoginMobile.getText().toString(), mTextPassword.getText().toString());
  }

  private void chooseAreaCode(View v) {
    startActivityForResult(new Intent(this, AddressActivity.class), REQUEST_CODE_CHOOSE_AREA);
  }

  public void switchPasswordVisibility(View view) {
    mIsPasswordVisible = PasswordInputHelper.switchPasswordVisiblility(mIsPasswordVisible, mTextPassword, mPasswordVisibilitySwitcher);
  }

  @Override
  public void onSendVerifyCodeSucceeded() {
    MyToast.showMsg(R.string.progress_dialog_sending_verification_code);
    verifyMobile(mTextLoginMobile.getText().toString(), mTextPassword.getText().toString());
  }

  @Override
  public void onSendVerifyCodeFailed(VerifyCodeData data) {
    VerifyCodeActivity.startForSignUp(this, mAreaCode, mTextLoginMobile.getText().toString(), mTextPassword.getText().toString(), data.getCaptcha());
  }

  private void verifyMobile(String phoneNumber, String password) {
    VerifyMobileActivity.startForSignUp(this, mAreaCode, phoneNumber, password);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    switch (requestCode) {
      case 4:
        // 99 is the result the SMS screen passes up; forwarding it hands the same result on to
        // this screen's own caller.
        if (resultCode == 99) {
          PyyxLog.d("login:", "注册成功");
          setResult(resultCode);
          finish();
        }
        break;
      case 1:
        if (resultCode == RESULT_OK && intent != null) {
          Country area = (Country) intent.getSerializableExtra("USER_COUNTRY");
          // Codes arrive in "+86" form; substring(1) drops the sign, so "+852" yields 852.
          mAreaCode = Long.valueOf(area.getCode().substring(1));
          PyyxLog.d("login", "选择的区号是======>" + this.mAreaCode);
          mButtonAreaCode.setText(area.getCode());
        }
        break;
      case 7:  //从图像验证码页面返回，继续验证手机
        // The captcha screen finishes with RESULT_OK only after its code send succeeded, so the
        // SMS screen can open at once.
        if (resultCode == RESULT_OK) {
          verifyMobile(mTextLoginMobile.getText().toString(), mTextPassword.getText().toString());
        }
        break;

    }
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    updateLoginButtonStatus();
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void afterTextChanged(Editable s) {
  }

  /**
   * Called on every keystroke in either field; it checks only for emptiness, with no length or
   * format rule at this point.
   */
  private void updateLoginButtonStatus() {
    String loginMobile = mTextLoginMobile.getText().toString();
    String password = mTextPassword.getText().toString();
    boolean isButtonEnabled = !TextUtils.isEmpty(loginMobile) && !TextUtils.isEmpty(password);
    mButton.setEnabled(isButtonEnabled);
  }

  @Override
  public void showProgressBar() {
    LoadingProgressDialog.show(this);
  }

  @Override
  public void hideProgressBar() {
    LoadingProgressDialog.dismissDialog();
  }

  @Override
  public void showToast(String message) {
    PageAlert.showMsg(this, message);
  }

  private String getUmengPageLog() {
    return "Register1-Phoneno";
  }
}
