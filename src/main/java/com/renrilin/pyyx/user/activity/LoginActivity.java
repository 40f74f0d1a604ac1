/*
 * Password login screen. It restores the last area code, mobile and password from UserPreferences
 * and keeps the login button enabled only while mobile and password are non-empty. It passes
 * credentials to LoginPresenter, which calls back through ILoginView for progress, messages,
 * registration and success. The area picker, SMS login, signup, profile setup and password reset
 * screens are launched from here. A successful login, or a result of 99 from signup, profile setup
 * or SMS login, sets result 99 and finishes, so the launcher below closes as well.
 */
package com.renrilin.pyyx.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.pyyx.activities.AddressActivity;
import com.renrilin.common.router.MainRouterKt;
import com.renrilin.pyyx.user.R;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.Country;
import com.renrilin.pyyx.user.helper.GlobalWarningDialogHelper;
import com.renrilin.pyyx.user.helper.PasswordInputHelper;
import com.renrilin.pyyx.user.helper.StatisticsHelper;
import com.renrilin.pyyx.user.module.account.AccountModule;
import com.renrilin.pyyx.user.module.configuration.ConfigModule;
import com.renrilin.pyyx.user.presenter.account.ILoginView;
import com.renrilin.pyyx.user.presenter.account.LoginPresenter;
import com.renrilin.widget.IconFontTextView;
import com.renrilin.widget.LoadingProgressDialog;
import com.renrilin.widget.PageAlert;

/**
 * 登录页面
 */
public class LoginActivity extends ActionBarActivity implements ILoginView, TextWatcher {

    /**
     * Request code for the area picker. The other codes handled in onActivityResult are literals:
     * 2 for signup, 3 for profile setup and 8 for SMS login.
     */
    private static final int REQUEST_CODE_CHOOSE_AREA = 1;
    /**
     * Numeric area code kept separately from the "+code" label on mButtonAreaCode; login sends
     * both.
     */
    private long mAreaCode = Country.DEFAULT_AREA_CODE;
    private EditText mTextLoginMobile;
    private EditText mTextPassword;
    private TextView mButtonAreaCode;
    private TextView mTextSmsLogin;
    private Button mButton;

    private LoginPresenter mLoginPresenter;
    private IconFontTextView mPasswordVisibilitySwitcher;
    private boolean mIsPasswordVisible = false;
    private View mViewContainer;
    private TextView mReminderText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_and_signup);
        initView();
        mTextLoginMobile.addTextChangedListener(this);
        mTextPassword.addTextChangedListener(this);

        initPresenter();
        // Needed because initView fills mobile and password before the watchers are attached, so
        // those fills never trigger onTextChanged.
        updateLoginButtonStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is used on resume and on pause so that each start pairs with its end.
        StatisticsHelper.pageStart(this, getUmengPageLog());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsHelper.pageEnd(this, getUmengPageLog());
    }

    private void initPresenter() {
        mLoginPresenter = new LoginPresenter(
                new AccountModule(),
                new ConfigModule(),
                this);
    }

    private void initView() {
        setTitle(getString(R.string.login));
        setShowBarLine(false);
        mTextLoginMobile = (EditText) findViewById(R.id.user_phone_number);
        mTextPassword = (EditText) findViewById(R.id.user_password);
        mButtonAreaCode = (TextView) findViewById(R.id.textViewAreaCode);
        mButtonAreaCode.setOnClickListener(this::chooseAreaCode);
        mReminderText = (TextView) findViewById(R.id.reminder_text);
        mTextSmsLogin = (TextView) findViewById(R.id.text_sms_login);
        mButton = (Button) findViewById(R.id.button);
        mButton.setOnClickListener(this::onClickButton);
        mPasswordVisibilitySwitcher = (IconFontTextView) findViewById(R.id.password_visible_icon);
        mPasswordVisibilitySwitcher.setOnClickListener(this::switchPasswordVisibility);
        mViewContainer = findViewById(R.id.layout_container);

        mTextSmsLogin.setVisibility(View.VISIBLE);

        // 获取上次使用的国家代码和手机号码
        mAreaCode = UserPreferences.getLoginAreaCode();
        mButtonAreaCode.setText("+" + mAreaCode);
        String mobile = UserPreferences.getLoginMobile();
        mTextLoginMobile.setText(mobile);
        // 上次保存的密码
        String lastPassword = UserPreferences.getLoginPassword();
        if (!TextUtils.isEmpty(mobile)) {
            mTextPassword.requestFocus();
            // Clearing and then appending leaves the caret after the restored password. The
            // password is restored only when a stored mobile exists.
            mTextPassword.setText("");
            if (!TextUtils.isEmpty(lastPassword)) {
                mTextPassword.append(lastPassword);
            }
        }
        mReminderText.setOnClickListener(this::onClickReminder);
        mTextSmsLogin.setOnClickListener(v -> {
            // Stored credentials and both fields are wiped before SMS login opens, so returning
            // here shows empty fields.
            resetPhoneCache();
            startActivityForResult(new Intent(this, SmsLoginActivity.class), 8);
        });
    }

    private void resetPhoneCache() {
        UserPreferences.saveLoginAreaCode(Country.DEFAULT_AREA_CODE);
        UserPreferences.saveLoginMobile("");
        UserPreferences.saveLoginPassword("");
        mTextLoginMobile.setText("");
        mTextPassword.setText("");
    }

    private void onClickButton(View v) {
        // Passes the numeric area code, the displayed label, and the mobile and password as typed;
        // no check is done here.
        mLoginPresenter.login(mAreaCode, mButtonAreaCode.getText().toString(), mTextLoginMobile.getText().toString()
                , mTextPassword.getText().toString());
    }

    private void chooseAreaCode(View v) {
        Intent intent = new Intent(this, AddressActivity.class);
        startActivityForResult(intent, REQUEST_CODE_CHOOSE_AREA);
    }

    private void switchPasswordVisibility(View view) {
        mIsPasswordVisible = PasswordInputHelper.switchPasswordVisiblility(mIsPasswordVisible, mTextPassword, mPasswordVisibilitySwitcher);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_AREA:
                if (resultCode == RESULT_OK && data != null) {
                    Country result = (Country) data.getSerializableExtra("USER_COUNTRY");
                    // Expects a code string with one leading character. For example, "+86" becomes
                    // "86" via substring(1) and then 86 via Long.valueOf, while the label shows
                    // the full string.
                    mAreaCode = Long.valueOf(result.getCode().substring(1));
                    mButtonAreaCode.setText(result.getCode());
                }
                break;
            case 2:
            case 3:
                // 99 is the same finish signal that exitLauncherPage sends, and it is passed on so
                // the launcher closes.
                if (resultCode == 99) {
                    exitLauncherPage();
                }
                break;
            case 8:
                if (resultCode == 99) {
                    exitLauncherPage();
                }
                break;
            default:
                break;
        }
    }

    private void onClickReminder(View view) {
        String mobile = mTextLoginMobile.getText().toString();
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        // The area code is always sent, but the number only when one is typed.
        // ForgetPasswordActivity prefills from these extras.
        if (!TextUtils.isEmpty(mobile)) {
            intent.putExtra("USER_PHONE_NUMBER", mobile);
        }
        intent.putExtra("USER_AREA_CODE", mAreaCode);
        startActivity(intent);
    }

    @Override
    public void onLoginSucceeded() {
        gotoMainPage();
    }

    private void gotoMainPage() {
        // Opens the main page, and this screen then finishes itself with result 99.
        MainRouterKt.goMainPage();
        exitLauncherPage();
    }

    private void exitLauncherPage() {
        // Result 99 makes the launcher, which started this screen for a result, finish too.
        setResult(99);
        finish();
    }

    @Override
    public void showInvalidAccountDialog() {
        GlobalWarningDialogHelper.showAccountInvalidDialog(this);
    }

    @Override
    public void onRegistering() {
        Intent intent = new Intent(this, ProfileAddActivity.class);
        startActivityForResult(intent, 3);
        // Dismisses the loading dialog as the profile setup screen opens with request code 3.
        hideProgressBar();
    }

    @Override
    public void gotoRegisterPage(String areaCode, String mobile) {
        // The title shows the area label and number. The positive button opens signup with request
        // code 2, carrying the same area code and mobile.
        new MaterialDialog.Builder(this)
                .title(areaCode + " " + mobile)
                .content(R.string.register_hint)
                .titleColor(ContextCompat.getColor(this, R.color.black_1))
                .contentColor(ContextCompat.getColor(this, R.color.black_2))
                .negativeColor(ContextCompat.getColor(this, R.color.title_2))
                .positiveColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .onPositive((dialog, which) -> {
                    Intent intent = SignupActivity.createIntent(this, areaCode, mobile);
                    startActivityForResult(intent, 2);
                })
                .positiveText(R.string.immediately_register)
                .negativeText(R.string.back)
                .build()
                .show();
    }

    private void updateLoginButtonStatus() {
        String loginPhoneNumber = mTextLoginMobile.getText().toString();
        String loginPassWord = mTextPassword.getText().toString();
        // Either field being empty disables the button. Whitespace-only text counts as filled,
        // because TextUtils.isEmpty checks length only.
        if (TextUtils.isEmpty(loginPhoneNumber) || TextUtils.isEmpty(loginPassWord)) {
            mButton.setEnabled(false);
        } else {
            mButton.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateLoginButtonStatus();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void showProgressBar() {
        // Static show and dismiss helpers, so showProgressBar and hideProgressBar act on a single
        // dialog shared through LoadingProgressDialog.
        LoadingProgressDialog.show(this);
    }

    @Override
    public void hideProgressBar() {
        LoadingProgressDialog.dismissDialog();
    }

    @Override
    public void showToast(String msg) {
        PageAlert.showMsg(this, msg);
    }

    private String getUmengPageLog() {
        return "Login";
    }
}
