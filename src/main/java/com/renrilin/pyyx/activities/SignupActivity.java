/*
 * Collects a phone number and password for sign-up and starts phone verification. onCreate fills
 * the phone field from saved preferences and then from the launching intent, resolves the numeric
 * area code, and adds text watchers so the button is enabled only when both fields hold text. The
 * button passes both fields and the area code to RegisterPhonePresenter, which answers through
 * onSendVerifyCodeSucceeded or onSendVerifyCodeFailed; each opens a follow-up screen whose result
 * comes back through onActivityResult. mAreaCode is shared state set from the intent, preferences
 * or the area picker, and every outgoing call reads it.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.Spannable;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrilin.pyyx.PyyxLog;
import com.renrilin.common.router.WebViewRouterKt;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.user.api.model.Country;
import com.renrilin.pyyx.user.api.model.VerifyCodeData;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.helper.PasswordInputHelper;
import com.renrilin.pyyx.helper.SoftKeyboardHelper;
import com.renrilin.pyyx.helper.StatisticsHelper;
import com.renrilin.pyyx.module.account.AccountModule;
import com.renrilin.pyyx.presenter.account.IRegisterPhoneView;
import com.renrilin.pyyx.presenter.account.RegisterPhonePresenter;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.IconFontTextView;
import com.renrilin.widget.LoadingProgressDialog;
import com.renrilin.widget.MyToast;
import com.renrilin.widget.PageAlert;

/**
 * The activity is its own TextWatcher, so one onTextChanged handles edits to both the phone and
 * password fields.
 */
public class SignupActivity extends BaseActivity
        implements IRegisterPhoneView, TextWatcher {

    @BindView(R.id.title_text)
    TextView mTitleText;

    @BindView(R.id.user_phone_number)
    EditText mTextLoginMobile;

    @BindView(R.id.user_password)
    EditText mTextPassword;

    @BindView(R.id.user_area_code_text)
    TextView mButtonAreaCode;

    @BindView(R.id.reminder_text)
    TextView mReminderText;

    @BindView(R.id.button)
    Button mButton;

    @BindView(R.id.password_visible_icon)
    IconFontTextView mPasswordVisibilitySwitcher;

    @BindView(R.id.user_agreement)
    TextView mTextViewUserAgreement;

    @BindView(R.id.user_agreement_1)
    TextView mTextViewUserAgreementFirstLine;
    @BindView(R.id.container)
    View mViewContainer;

    private RegisterPhonePresenter mPresenter;

    // 区域代码
    private long mAreaCode = 86L;

    private boolean mIsPasswordVisible = false;
    /**
     * Request code that lets onActivityResult tell the area picker's result apart from those of
     * the verification screens.
     */
    private static final int REQUEST_CODE_CHOOSE_AREA = 1;

    /**
     * areaNum is expected to carry a leading plus, such as "+86", because onCreate strips the plus
     * before parsing it and shows the string unchanged as the label.
     */
    public static Intent createIntent(Context context, String areaNum, String phoneNum) {
        Intent intent = new Intent(context, SignupActivity.class);
        intent.putExtra("key_phone", phoneNum);
        intent.putExtra("key_area_name", areaNum);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_and_signup);
        ButterKnife.bind(this);

        initView();
        // The intent's phone number replaces whatever initView loaded from preferences, so the
        // caller's value wins.
        String phoneNum = getIntent().getStringExtra("key_phone");
        mTextLoginMobile.setText(phoneNum);
        String areaName = getIntent().getStringExtra("key_area_name");
        if (StringUtils.isNotEmpty(areaName)) {
            // Turns "+86" into "86" and then into 86, so mAreaCode matches the label shown beside
            // it.
            mAreaCode = Integer.parseInt(areaName.replace("+", ""));
            mButtonAreaCode.setText(areaName);
        } else {
            // With no area string in the intent, the last area code saved for registration is used
            // and a plus is added for display.
            mAreaCode = UserPreferences.getRegisterAreaCode();
            mButtonAreaCode.setText("+" + mAreaCode);
        }
        // Focus goes to the first field that still needs input.
        if (StringUtils.isNotEmpty(phoneNum)) {
            mTextPassword.requestFocus();
        } else {
            mTextLoginMobile.requestFocus();
        }
        // The watchers are added after the text is set in code, so those setText calls never reach
        // updateLoginButtonStatus; the explicit call at the end of onCreate sets the first button
        // state instead.
        mTextLoginMobile.addTextChangedListener(this);
        mTextPassword.addTextChangedListener(this);
        // The presenter must exist before any click, because onClickButton uses it without a null
        // check.
        initPresenter();
        updateLoginButtonStatus();

    }

    protected void initView() {
        mTitleText.setText(R.string.join_now);
        mTextViewUserAgreement.setVisibility(View.VISIBLE);
        mTextViewUserAgreementFirstLine.setVisibility(View.VISIBLE);
        String mobile = UserPreferences.getRegisterMobile();
        mTextLoginMobile.setText(mobile);
        if (!TextUtils.isEmpty(mobile)) {
            mTextPassword.requestFocus();
        }
        mReminderText.setVisibility(View.GONE);
        mTextPassword.setHint(R.string.password_warning);
        mButton.setText(R.string.next_step);

        // Characters 7 up to 11 of the agreement string (end exclusive, four characters) become a
        // link tinted with color h2 that opens the user protocol page in a web view.
        SpannableString word = new SpannableString(getString(R.string.user_agreement));
        word.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(SignupActivity.this, R.color.h2));
            }

            @Override
            public void onClick(View widget) {
                WebViewRouterKt.goBaseWebviewPage("http://app.example/usertermplaintext.html",
                        getString(R.string.activity_user_protocol));
            }
        }, 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextViewUserAgreement.setText(word);
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan.
        mTextViewUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // The helper is built only to attach mShowKeyboardListener to the container, and no
        // reference to it is kept.
        new SoftKeyboardHelper(mViewContainer, mShowKeyboardListener);
    }

    protected void initPresenter() {
        mPresenter = new RegisterPhonePresenter(new AccountModule(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end use the same name from getUmengPageLog so the statistics helper
        // can pair them.
        StatisticsHelper.pageStart(this, getUmengPageLog());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsHelper.pageEnd(this, getUmengPageLog());
    }

    @OnClick(R.id.button)
    public void onClickButton(View view) {
        // Sends both the numeric area code and the label text; the presenter reports back through
        // the success or failure callbacks below.
        mPresenter.sendVerifyCode(
                mAreaCode,
                mButtonAreaCode.getText().toString(),
                mTextLoginMobile.getText().toString(),
                mTextPassword.getText().toString()
        );
    }

    @OnClick(R.id.user_area_code_text)
    public void chooseAreaCode(View view) {
        Intent intent = new Intent(this, AddressActivity.class);
        startActivityForResult(intent, REQUEST_CODE_CHOOSE_AREA);
    }

    @OnClick(R.id.password_visible_icon)
    public void switchPasswordVisibility(View view) {
        mIsPasswordVisible = PasswordInputHelper
                .switchPasswordVisiblility(
                        mIsPasswordVisible,
                        mTextPassword,
                        mPasswordVisibilitySwitcher
                );
    }

    @Override
    public void onSendVerifyCodeSucceeded() {
        // After a code is sent, the user goes on to mobile verification with the current field
        // values.
        MyToast.showMsg(R.string.progress_dialog_sending_verification_code);
        verifyMobile(mTextLoginMobile.getText().toString(), mTextPassword.getText().toString());
    }

    @Override
    public void onSendVerifyCodeFailed(VerifyCodeData data) {
        // The failure result carries a captcha, which is passed with the phone, password and area
        // code to the captcha screen.
        VerifyCodeActivity.startForSignUp(
                this,
                mAreaCode,
                mTextLoginMobile.getText().toString(),
                mTextPassword.getText().toString(),
                data.getCaptcha());
    }

    /**
     * Reads mAreaCode at call time, so a code picked later in the area picker is used.
     */
    private void verifyMobile(String mobile, String password) {
        VerifyMobileActivity.startForSignUp(this, mAreaCode, mobile, password);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_AREA:  //选择区号
                // A picker result such as "+852" becomes 852 through substring(1), while the label
                // shows the full "+852".
                if (resultCode == RESULT_OK & data != null) {
                    Country userCountry = (Country) data.getSerializableExtra("USER_COUNTRY");
                    mAreaCode = Long.valueOf(userCountry.getCode().substring(1));
                    PyyxLog.d("login", "选择的区号是======>" + mAreaCode);
                    mButtonAreaCode.setText(userCountry.getCode());
                } break;
            // An OK result for request 7 starts mobile verification again with whatever the fields
            // now contain.
            case 7:
                if (resultCode == RESULT_OK)
                    verifyMobile(mTextLoginMobile.getText().toString(), mTextPassword.getText()
                            .toString());
                break;
            case 4:
                // For request 4, only result code 99 is passed on to this activity's caller, and
                // the screen then closes; other results leave the user here.
                if (resultCode == 99){
                    PyyxLog.d("login:", "注册成功");
                    setResult(resultCode);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateLoginButtonStatus();
    }
    
    /**
     * The button is enabled only when neither field is empty; for example, a typed number with an
     * empty password leaves it disabled.
     */
    private void updateLoginButtonStatus() {
        String mobile = mTextLoginMobile.getText().toString();
        String password = mTextPassword.getText().toString();
        boolean enabled = !TextUtils.isEmpty(mobile) &&
                !TextUtils.isEmpty(password);
        mButton.setEnabled(enabled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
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
    public void showToast(String s) {
        PageAlert.showMsg(this, s);
    }

    /**
     * A fixed page name shared by pageStart and pageEnd.
     */
    private String getUmengPageLog() {
        return "Register1-Phoneno";
    }

    private SoftKeyboardHelper.ShowKeyboardListener mShowKeyboardListener = new SoftKeyboardHelper.ShowKeyboardListener() {

        @Override
        public void onShowKeyboard(int height) {
            // Shifts the container up just enough to keep the button 10dp above the keyboard; for
            // example, a container bottom of 1800, a keyboard of 800, 30px for 10dp and a button
            // bottom of 1100 give -130, so the view moves up 130px.
            int move = mViewContainer.getBottom() - height - DisplayHelper.dp2px(10)
                    - mButton.getBottom();
            // A zero or positive value means the button is already visible, so the view is not
            // moved.
            if (move < 0)
                ViewCompat.setTranslationY(mViewContainer, move);
        }

        @Override
        public void onHideKeyboard() {
            // Moves the container back to its resting position once the keyboard hides.
            ViewCompat.setTranslationY(mViewContainer, 0);
        }
    };
}
