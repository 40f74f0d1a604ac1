/*
 * Takes the SMS verification code during sign-up and registers the account with it. SignupActivity
 * opens this screen under request code 4 right after a code has been sent, so the countdown starts
 * at once. The countdown button resends the code through RegisterPresenter, and a failed resend
 * opens the image-captcha screen under request code 7, whose RESULT_OK restarts the countdown. A
 * successful registration opens ProfileAddActivity, and a result of 99 from any screen started
 * here is passed on to this screen's caller before it finishes.
 */
package com.renrilin.pyyx.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.pyyx.user.R;
import com.renrilin.pyyx.user.api.model.VerifyCodeData;
import com.renrilin.pyyx.user.api.model.VerifyCodeType;
import com.renrilin.pyyx.user.helper.StatisticsHelper;
import com.renrilin.pyyx.user.module.account.AccountModule;
import com.renrilin.pyyx.user.presenter.account.IRegisterView;
import com.renrilin.pyyx.user.presenter.account.RegisterPresenter;
import com.renrilin.pyyx.user.widget.CountDownButton;
import com.renrilin.widget.LoadingProgressDialog;
import com.renrilin.widget.MyToast;
import com.renrilin.widget.PageAlert;

public class VerifyMobileActivity extends ActionBarActivity implements IRegisterView {

  private TextView mVerifyCodeInfoText;
  private EditText mVerifyCodeText;
  private Button mConfirmButton;
  private CountDownButton countDownButton;

  private static final String TAG = "VerifyMobileActivity";

  private RegisterPresenter mRegisterPresenter;

  private String phoneNumber;
  private String password;
  private long areaCode;
  private VerifyCodeType mVerifyCodeType;

  public static void startForSignUp(Activity activity, long areaCode, String phoneNumber, String password) {
    start(activity, areaCode, phoneNumber, password, VerifyCodeType.REGISTER);
  }

  /**
   * startForSignUp is the only caller, so the type extra is always REGISTER; request code 4 is the
   * value SignupActivity matches.
   */
  private static void start(Activity activity, long areaCode, String phoneNumber, String password, VerifyCodeType mVerifyCodeType) {
    Intent _Intent = new Intent(activity, VerifyMobileActivity.class);
    _Intent.putExtra("USER_PHONE_NUMBER", phoneNumber);
    _Intent.putExtra("USER_PASSWORD", password);
    _Intent.putExtra("USER_AREA_CODE", areaCode);
    _Intent.putExtra("USER_WHAT_FOR", mVerifyCodeType);
    activity.startActivityForResult(_Intent, 4);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_verify_code_phone);
    setTitle(getString(R.string.verify_code_reminder));
    setShowBarLine(false);
    mVerifyCodeInfoText = (TextView) findViewById(R.id.verify_code_info);
    mVerifyCodeText = (EditText) findViewById(R.id.user_verify_code);
    mConfirmButton = (Button) findViewById(R.id.confirm_button);
    mConfirmButton.setOnClickListener(v -> userSignup(v));
    countDownButton = (CountDownButton) findViewById(R.id.countdown_button);
    phoneNumber = getIntent().getStringExtra("USER_PHONE_NUMBER");
    password = getIntent().getStringExtra("USER_PASSWORD");
    // 86 is used only when the area code extra is missing.
    areaCode = getIntent().getLongExtra("USER_AREA_CODE", 86);
    mVerifyCodeType = (VerifyCodeType) getIntent().getSerializableExtra("USER_WHAT_FOR");
    mVerifyCodeInfoText.setText(String.format(getString(R.string.verify_code_reminder_small), phoneNumber));
    mRegisterPresenter = new RegisterPresenter(new AccountModule(), this);

    countDownButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Resends with the same area code, number and password; the outcome arrives in
        // sendVerifyCodeSucceeded or sendVerifyCodeFailed.
        mRegisterPresenter.sendVerifyCode(areaCode, phoneNumber, password);
      }
    });

    // The previous screen has just sent a code, so the countdown starts without a resend.
    countDownButton.start();
    mConfirmButton.setEnabled(false);
    mVerifyCodeText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // The same rule as on the captcha screen: confirm is enabled only with at least four
        // characters after trimming.
        if (s.toString().trim().length() >= 4) {
          mConfirmButton.setEnabled(true);
        } else {
          mConfirmButton.setEnabled(false);
        }
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    // The page name literal must match the one passed to pageEnd in onPause.
    StatisticsHelper.pageStart(this, "Register2-Verify");
  }

  @Override
  public void onPause() {
    super.onPause();
    StatisticsHelper.pageEnd(this, "Register2-Verify");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mRegisterPresenter.onDestroy();
  }

  public void userSignup(View view) {
    String verifyCode = mVerifyCodeText.getText().toString().trim();
    // Blank input shows a toast instead of sending a request, and a missing type extra sends
    // nothing at all.
    if (TextUtils.isEmpty(verifyCode)) {
      MyToast.showMsg(R.string.toast_input_verify_code);
      return;
    }
    if (mVerifyCodeType == null) {
      return;
    }
    switch (mVerifyCodeType) {
      case REGISTER:
        mRegisterPresenter.register(areaCode, phoneNumber, verifyCode, password);
        break;
      case RESET_PASSWORD:
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 99 is checked whatever the request code, and SignupActivity passes it up again under request
    // code 4.
    if (99 == resultCode) {
      setResult(resultCode);     //一样通知到登录界面，结束当前界面
      finish();
    } else {
      // The captcha screen returns RESULT_OK only after a code was sent, so the countdown restarts
      // just as it does after a successful resend.
      if (resultCode == RESULT_OK && 7 == requestCode) {
        countDownButton.start();
      }
    }
  }

  @Override
  public void onRegisterSucceeded() {
    // Request code 3 has no case of its own in onActivityResult; only a 99 result from that screen
    // has any effect.
    startActivityForResult(new Intent(this, ProfileAddActivity.class), 3);
  }

  @Override
  public void sendVerifyCodeSucceeded() {
    MyToast.showMsg(R.string.toast_quest_verification_code_succeeded);
    // The countdown restarts only on success; a failed resend goes to the captcha screen instead.
    countDownButton.start();
  }

  @Override
  public void sendVerifyCodeFailed(VerifyCodeData data) {
    // The failure data carries the captcha image, so the captcha screen can show it without
    // fetching one.
    VerifyCodeActivity.startForSignUp(this, areaCode, phoneNumber, password, data.getCaptcha());
  }

  @Override
  public void showToast(String message) {
    PageAlert.showMsg(this, message);
  }

  @Override
  public void showProgressBar() {
    LoadingProgressDialog.show(this);
  }

  @Override
  public void hideProgressBar() {
    LoadingProgressDialog.dismissDialog();
  }
}
