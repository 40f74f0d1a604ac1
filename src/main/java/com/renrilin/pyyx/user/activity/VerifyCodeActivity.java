/*
 * Shows an image captcha that the user must solve to have a verification code sent, for sign-up,
 * password reset or SMS login. Callers launch it through the start helpers under request code 7.
 * onCreate displays the captcha passed in, or else asks VerifyCodePresenter for one, and the
 * presenter answers through the IVerifyCodeView callbacks. A successful send finishes with
 * RESULT_OK so the caller can continue, while a failed one clears the input, shows a message for
 * the status and displays the fresh captcha returned with it.
 */
package com.renrilin.pyyx.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.pyyx.user.R;
import com.renrilin.pyyx.user.api.model.CaptChaData;
import com.renrilin.pyyx.user.api.model.VerifyCodeData;
import com.renrilin.pyyx.user.api.model.VerifyCodeType;
import com.renrilin.pyyx.user.module.account.AccountModule;
import com.renrilin.pyyx.user.presenter.account.IVerifyCodeView;
import com.renrilin.pyyx.user.presenter.account.VerifyCodePresenter;
import com.renrilin.util.KeyboardUtils;
import com.renrilin.widget.LoadingProgressDialog;
import com.renrilin.widget.MyToast;

/**
 * 图像验证码
 */
public class VerifyCodeActivity extends ActionBarActivity implements IVerifyCodeView {

  private static final String TAG = "VerifyCodeActivity";

  private EditText verifyText;
  private ImageView verifyImage;
  private Button buttonConfirm;
  private TextView inputHint;
  private TextView mTextSwitchCode;
  private VerifyCodePresenter mVerifyCodePresenter;

  private String phoneNumber;
  private String password;
  private long areaCode;
  private VerifyCodeType mVerifyType;

  /**
   * The three public starters differ only in the VerifyCodeType they pass, which is later sent
   * along with the typed code.
   */
  public static void startForSignUp(Activity activity, long areaCode, String phoneNumber, String password, String captcha) {
    start(activity, areaCode, phoneNumber, password, VerifyCodeType.REGISTER, captcha);
  }

  public static void startForResetPassword(Activity activity, long areaCode, String phoneNumber, String password, String captcha) {
    start(activity, areaCode, phoneNumber, password, VerifyCodeType.RESET_PASSWORD, captcha);
  }

  public static void startForSmsLogin(Activity activity, long areaCode, String phoneNumber, String password, String captcha) {
    start(activity, areaCode, phoneNumber, password, VerifyCodeType.SMS_LOGIN, captcha);
  }

  private static void start(Activity activity, long areaCode, String phoneNumber, String password, VerifyCodeType mVerify, String captcha) {
    Intent _Intent = new Intent(activity, VerifyCodeActivity.class);
    _Intent.putExtra("USER_PHONE_NUMBER", phoneNumber);
    _Intent.putExtra("USER_PASSWORD", password);
    _Intent.putExtra("USER_AREA_CODE", areaCode);
    _Intent.putExtra("USER_WHAT_FOR", mVerify);
    _Intent.putExtra("USER_CAPTCHA", captcha);
    // 7 is the literal request code that both SignupActivity and VerifyMobileActivity match in
    // onActivityResult.
    activity.startActivityForResult(_Intent, 7);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_verify_code_image);
    setTitle(getString(R.string.verify_code_reminder_image));
    setShowBarLine(false);
    verifyText = (EditText) findViewById(R.id.user_verify_code_text);
    verifyImage = (ImageView) findViewById(R.id.verify_code_image);
    verifyImage.setOnClickListener(v -> switchCode());
    mTextSwitchCode = (TextView) findViewById(R.id.switch_code);
    mTextSwitchCode.setOnClickListener(v -> switchCode());
    buttonConfirm = (Button) findViewById(R.id.confirm_button);
    buttonConfirm.setOnClickListener(v -> verifyCode());
    inputHint = (TextView) findViewById(R.id.input_hint_hint);
    mVerifyCodePresenter = new VerifyCodePresenter(new AccountModule(), this);
    phoneNumber = getIntent().getStringExtra("USER_PHONE_NUMBER");
    password = getIntent().getStringExtra("USER_PASSWORD");
    // 86 is used only when the area code extra is missing.
    areaCode = getIntent().getLongExtra("USER_AREA_CODE", 86);
    mVerifyType = (VerifyCodeType) getIntent().getSerializableExtra("USER_WHAT_FOR");
    String captcha = getIntent().getStringExtra("USER_CAPTCHA");
    // A new captcha is fetched when none was passed in, or when the one passed in does not decode
    // to a bitmap.
    if (TextUtils.isEmpty(captcha) || !displayCaptcha(captcha)) {
      switchCode();
    }
    // Stays disabled until the watcher sees at least four characters after trimming; for example,
    // " ab c " trims to "ab c", which has length 4 and enables the button.
    buttonConfirm.setEnabled(false);
    verifyText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        if (s.toString().trim().length() >= 4) {
          buttonConfirm.setEnabled(true);
        } else {
          buttonConfirm.setEnabled(false);
        }
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Forwarded so that the presenter's lifecycle ends together with this activity's.
    mVerifyCodePresenter.onDestroy();
  }

  private void switchCode() {
    // Both the image and the switch text request a new captcha for this phone number; the image
    // itself changes later, in onGetCaptChaSucceeded.
    mVerifyCodePresenter.getCaptCha(phoneNumber);
  }

  private void verifyCode() {
    // Trimmed the same way as in the watcher's length check, so the code that is sent is the text
    // that enabled the button.
    String code = verifyText.getText().toString().trim();
    mVerifyCodePresenter.sendVerifyCode(areaCode, phoneNumber, mVerifyType, password, code);
  }

  /**
   * Returns false when decodeData yields no bitmap, and the current image is then left unchanged.
   */
  private boolean displayCaptcha(String captcha) {
    Bitmap bitmap = VerifyCodeData.decodeData(captcha);
    if (bitmap == null) {
      return false;
    }
    verifyImage.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
    return true;
  }

  @Override
  public void onSendVerifyCodeSucceeded() {
    MyToast.showMsg(R.string.progress_dialog_sending_verification_code);
    // RESULT_OK under request code 7 tells the caller the send worked; SignupActivity then opens
    // the SMS screen and VerifyMobileActivity restarts its countdown.
    setResult(RESULT_OK);
    finish();
  }

  @Override
  public void onSendVerifyCodeFailed(VerifyCodeData data) {
    // Every failure resets the input and the hint, but only the three listed statuses add a toast.
    verifyText.setText("");
    KeyboardUtils.showSoftInput(verifyText);
    inputHint.setText(R.string.please_input_again);
    switch (data.getStatus()) {
      case VerifyCodeData.ERROR_VERIFY_CODE_2:
        MyToast.showMsg(R.string.toast_error_verify_code);
        break;
      case VerifyCodeData.ERROR_VERIFY_CODE_3:
        MyToast.showMsg(R.string.toast_invalid_verify_code);
        break;
      case VerifyCodeData.ERROR_VERIFY_CODE_4:
        MyToast.showMsg(R.string.toast_server_error_verify_code);
        break;
    }
    // The failure reply carries a new captcha; the decode result is ignored, so a captcha that
    // does not decode leaves the old image on screen.
    displayCaptcha(data.getCaptcha());
  }

  @Override
  public void onGetCaptChaSucceeded(CaptChaData data) {
    // A null reply is ignored and the current image stays.
    if (data == null) {
      return;
    }
    displayCaptcha(data.getCaptcha());

  }

  @Override
  public void showToast(String message) {
    MyToast.showMsg(message);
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
