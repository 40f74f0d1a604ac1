/*
 * Lets a user reset a forgotten password by requesting a verification code for a phone number and
 * then submitting that code with a new password. It prefills the area code and mobile from the
 * launching intent and hands requests to ForgetPasswordPresenter, which reports back through the
 * IForgetPasswordView callbacks. A successful send starts the countdown button. A failed send
 * opens VerifyCodeActivity, and a RESULT_OK for request code 7 also starts the countdown. One
 * TextWatcher on all four inputs keeps the submit button enabled only while none is empty, and a
 * local check requires matching passwords of valid length before resetPassword is called.
 */
package com.renrilin.pyyx.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.pyyx.user.R;
import com.renrilin.pyyx.user.api.model.VerifyCodeData;
import com.renrilin.pyyx.user.helper.LoginInputCheckHelper;
import com.renrilin.pyyx.user.helper.PasswordInputHelper;
import com.renrilin.pyyx.user.helper.StatisticsHelper;
import com.renrilin.pyyx.user.module.account.AccountModule;
import com.renrilin.pyyx.user.presenter.account.ForgetPasswordPresenter;
import com.renrilin.pyyx.user.presenter.account.IForgetPasswordView;
import com.renrilin.pyyx.user.widget.CountDownButton;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.IconFontTextView;
import com.renrilin.widget.MyToast;

public class ForgetPasswordActivity extends ActionBarActivity implements TextWatcher, IForgetPasswordView,
        View.OnClickListener {
    private static final String TAG = "ForgetPasswordActivity";

    /**
     * Failure result compared in resetPasswordFailed: only this value clears and refocuses the
     * verification code field, while any other failure just shows the message.
     */
    private static final int VERIFY_CODE_WRONG = 10103;

    private TextView mTextAreaCode;
    private EditText mTextMobile;
    private EditText mTextVerifyCode;
    private EditText mTextPassword;
    private EditText mTextPasswordConfirm;

    private Button mButtonRegister;
    private CountDownButton mCountDownButton;
    private ForgetPasswordPresenter mForgetPasswordPresenter;
    /**
     * Captured when a code is requested, so sendVerifyCodeFailed forwards the number that was
     * checked and sent even if the field is edited afterwards.
     */
    private String mPhoneNumber;
    /**
     * Read once from the intent in onCreate and used for both the code request and the reset;
     * nothing here changes it afterwards.
     */
    private Long mAreaCode;

    private ScrollView mScrollView;

    private IconFontTextView mNewPasswordSwitcher;
    private IconFontTextView mConfirmPasswordSwitcher;
    /**
     * Both flags start false, meaning hidden, and are replaced by whatever the helper returns on
     * each toggle.
     */
    private boolean isNewPassWordVisible;
    private boolean isConfirmPasswordVisibile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        setTitle(getString(R.string.forget_password));

        setShowBarLine(false);

        mTextAreaCode = (TextView) findViewById(R.id.textViewAreaCode);
        mTextMobile = (EditText) findViewById(R.id.user_phone_number);

        mTextVerifyCode = (EditText) findViewById(R.id.user_verify_code);
        mTextPassword = (EditText) findViewById(R.id.edit_user_new_password);
        mTextPasswordConfirm = (EditText) findViewById(R.id.edit_confirm_user_new_password);
        mButtonRegister = (Button) findViewById(R.id.forget_password_btn);
        mCountDownButton = (CountDownButton) findViewById(R.id.get_verifica_code_btn);

        mScrollView = (ScrollView) findViewById(R.id.scrollView_content);

        mNewPasswordSwitcher = (IconFontTextView) findViewById(R.id.switcher_1);
        mNewPasswordSwitcher.setOnClickListener(this);
        mConfirmPasswordSwitcher = (IconFontTextView) findViewById(R.id.switcher_2);
        mConfirmPasswordSwitcher.setOnClickListener(this);

        Intent intent = getIntent();
        String phoneNumber = intent.getStringExtra("USER_PHONE_NUMBER");
        // Falls back to 86 when the caller passed no area code, and the label then shows "+86".
        mAreaCode = intent.getLongExtra("USER_AREA_CODE", 86L);
        mTextAreaCode.setText("+" + mAreaCode);
        mTextMobile.setText(phoneNumber);

        // 如果传进来的手机号不为空,则焦点设在密码处
        if (StringUtils.isNotEmpty(phoneNumber)) {
            mTextPassword.requestFocus();
        } else {
            mTextMobile.requestFocus();
        }

        mForgetPasswordPresenter = new ForgetPasswordPresenter(new AccountModule(), this);

        // The watchers are attached after the mobile number is prefilled, so the prefill itself
        // does not run onTextChanged, and the button keeps its layout state until the first edit.
        mTextMobile.addTextChangedListener(this);
        mTextVerifyCode.addTextChangedListener(this);
        mTextPassword.addTextChangedListener(this);
        mTextPasswordConfirm.addTextChangedListener(this);

        // An invalid number is cleared and no request is sent. A valid one is stored in
        // mPhoneNumber before the presenter is asked to send the code.
        mCountDownButton.setOnClickListener((v) -> {
            mPhoneNumber = mTextMobile.getText().toString();
            if (!LoginInputCheckHelper.isPhoneNumberInputCorrect(mAreaCode, mPhoneNumber)) {
                mTextMobile.getEditableText().clear();
                return;
            }
            mForgetPasswordPresenter.sendVerifyCode(mAreaCode, mPhoneNumber);
        });
        scrollToBottom();

        mNewPasswordSwitcher.setOnClickListener(this);
        mConfirmPasswordSwitcher.setOnClickListener(this);
    }

    private void scrollToBottom() {
        // Posted to the view's queue so the scroll runs after the pending layout pass. The caret
        // is then placed after any prefilled number.
        mScrollView.post(() -> {
            mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            mTextMobile.requestFocus();
            mTextMobile.setSelection(mTextMobile.getText().length());
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsHelper.pageStart(this, "ForgotPassword");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsHelper.pageEnd(this, "ForgotPassword");
    }

    /**
     * Takes a View so it fits a click-handler signature, but the view is not read. The
     * verification code is not checked here; the submit button is only enabled while it is
     * non-empty.
     */
    public void userForgetPassword(View view) {
        Long areaCode = mAreaCode;
        String mobile = mTextMobile.getText().toString();
        String verifyCode = mTextVerifyCode.getText().toString();
        String password = mTextPassword.getText().toString();
        String passwordConfirm = mTextPasswordConfirm.getText().toString();

        // 提交至服务器重置
        if (isInputCorrect(areaCode, mobile, password, passwordConfirm)) {
            mForgetPasswordPresenter.resetPassword(areaCode, mobile, verifyCode, password);
        }
    }

    /**
     * Checks for a mismatch first and only then checks the length of the first password, since
     * equal strings share a length. Either failure clears both fields so the user retypes the
     * pair.
     */
    private boolean isInputCorrect(Long areaCode, String mobile, String password, String passwordConfirm) {
        // 确认密码
        if (!password.equals(passwordConfirm)) {
            MyToast.showMsg(R.string.toast_passwords_not_match);
            mTextPassword.getEditableText().clear();
            mTextPasswordConfirm.getEditableText().clear();
            return false;
        }

        if (!LoginInputCheckHelper.isPasswordLengthCorrect(password)) {
            mTextPassword.getEditableText().clear();
            mTextPasswordConfirm.getEditableText().clear();
            return false;
        }

        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * The same watcher is registered on all four fields, so it rereads every field whichever one
     * changed. For example, if mobile, code and password are filled but the confirmation is empty,
     * the button stays disabled.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String mobile = mTextMobile.getText().toString();
        String verifyCode = mTextVerifyCode.getText().toString();
        String password = mTextPassword.getText().toString();
        String passwordConfirm = mTextPasswordConfirm.getText().toString();
        if (TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordConfirm)) {
            mButtonRegister.setEnabled(false);
        } else {
            mButtonRegister.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // Request code 7 with RESULT_OK starts the same countdown as a direct successful send. Any
        // other result leaves the button as it is.
        case 7:
            if (resultCode == RESULT_OK) {
                // 开始倒数
                mCountDownButton.start();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void resetPasswordSucceeded() {
        MyToast.showMsg(R.string.toast_reset_password_succeeded);
        // Closing returns to the screen that launched this one, such as the login page.
        finish();
    }

    @Override
    public void resetPasswordFailed(int result, String msg) {
        showToast(msg);
        if (result == VERIFY_CODE_WRONG) {
            mTextVerifyCode.getEditableText().clear();
            mTextVerifyCode.requestFocus();
        }
    }

    @Override
    public void sendVerifyCodeSucceeded() {
        MyToast.showMsg(R.string.toast_quest_verification_code_succeeded);
        mCountDownButton.start();
    }

    @Override
    public void sendVerifyCodeFailed(VerifyCodeData data) {
        // Passes the captcha from the failed response, together with the stored area code and
        // number, to VerifyCodeActivity in reset-password mode.
        VerifyCodeActivity.startForResetPassword(this, mAreaCode, mPhoneNumber, null, data.getCaptcha());
    }

    @Override
    public void showToast(String msg) {
        MyToast.showMsg(msg);
    }

    @Override
    public void onClick(View view) {

        // Views are compared by identity, and each toggle updates only its own field and flag.
        if (mNewPasswordSwitcher == view) {
            isNewPassWordVisible = PasswordInputHelper.switchPasswordVisiblility(isNewPassWordVisible, mTextPassword
                    , mNewPasswordSwitcher);
        } else if (mConfirmPasswordSwitcher == view) {
            isConfirmPasswordVisibile = PasswordInputHelper.switchPasswordVisiblility(isConfirmPasswordVisibile,
                    mTextPasswordConfirm, mConfirmPasswordSwitcher);
        }

    }
}
