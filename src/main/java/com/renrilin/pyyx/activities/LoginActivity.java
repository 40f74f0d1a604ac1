/*
 * Runs the password login screen. It restores the last saved area code, mobile and password into
 * the form, and keeps the login button enabled only while both the mobile and password fields hold
 * text. It passes the entered values to a LoginPresenter, which calls back through the ILoginView
 * methods to show progress, messages and dialogs or to move on. Side screens (area picker, SMS
 * login, sign-up, profile add and password reset) are opened from here. Requests 2, 3 and 8 may
 * return code 99, and this activity then finishes with 99 itself, so the signal travels further
 * back. A keyboard listener lifts the form so the login button stays above the keyboard.
 */
package com.renrilin.pyyx.activities;

import com.renrilin.pyyx.user.activity.SmsLoginActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.user.api.model.Country;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.helper.GlobalWarningDialogHelper;
import com.renrilin.pyyx.helper.PasswordInputHelper;
import com.renrilin.pyyx.helper.SoftKeyboardHelper;
import com.renrilin.pyyx.helper.StatisticsHelper;
import com.renrilin.pyyx.module.account.AccountModule;
import com.renrilin.pyyx.module.configuration.ConfigModule;
import com.renrilin.pyyx.presenter.account.ILoginView;
import com.renrilin.pyyx.presenter.account.LoginPresenter;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.activity.ForgetPasswordActivity;
import com.renrilin.widget.IconFontTextView;
import com.renrilin.widget.LoadingProgressDialog;
import com.renrilin.widget.PageAlert;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements ILoginView, TextWatcher {
    /**
     * Request code for the area picker; its result carries a Country under "USER_COUNTRY".
     */
    private static final int REQUEST_CODE_CHOOSE_AREA = 1;
    /**
     * A result code, not a request code: exitLauncherPage sets it, and onActivityResult expects it
     * back from the sign-up, profile-add and SMS login screens to mean this screen should finish
     * too.
     */
    private static final int REQUEST_ACTION_CF_LAUNCH_ACTION = 99;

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
    @BindView(R.id.text_sms_login)
    TextView mTextSmsLogin;
    @BindView(R.id.button)
    Button mButton;
    @BindView(R.id.password_visible_icon)
    IconFontTextView mPasswordVisibilitySwitcher;
    @BindView(R.id.layout_container)
    View mViewContainer;

    /**
     * Created once in onCreate after the views are bound; every login attempt goes through it.
     */
    private LoginPresenter mLoginPresenter;

    /**
     * Numeric area code sent to the presenter and to password reset; starts at 86, but initView
     * replaces it with the saved value and a pick in the area screen replaces it again.
     */
    private long mAreaCode = 86;
    /**
     * Current visibility of the password text, changed only by the value PasswordInputHelper
     * returns.
     */
    private boolean mIsPasswordVisible = false;

    /**
     * Shifts the whole container up just enough to keep the login button 10dp above the keyboard.
     */
    private SoftKeyboardHelper.ShowKeyboardListener mShowKeyboardListener = new SoftKeyboardHelper.ShowKeyboardListener() {
        @Override
        public void onShowKeyboard(int keyboardHeight) {
            // Space left under the button once the keyboard shows; e.g. container bottom 1920,
            // keyboard 800, dp2px(10) giving 30 and button bottom 1200 give 1920-800-30-1200 =
            // -110, so the container moves up 110px.
            int offset = mViewContainer.getBottom() - keyboardHeight
                    - DisplayHelper.dp2px(10) - mButton.getBottom();
            // A zero or positive offset means the button is already clear, so nothing moves.
            if (offset < 0) {
                ViewCompat.setTranslationY(mViewContainer, offset);
            }
        }

        @Override
        public void onHideKeyboard() {
            // Undoes any shift once the keyboard is gone.
            ViewCompat.setTranslationY(mViewContainer, 0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_and_signup);
        // Binding must follow setContentView because the binder searches the window's decor view
        // for the views.
        ButterKnife.bind(this);
        initView();

        // The listeners are added after initView, so filling in the saved mobile and password does
        // not trigger them; that is why updateLoginButtonStatus is called explicitly at the end.
        mTextLoginMobile.addTextChangedListener(this);
        mTextPassword.addTextChangedListener(this);
        initPresenter();

        updateLoginButtonStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause bracket the visible time under the page name
        // "Login".
        StatisticsHelper.pageStart(this, getUmengPageLog());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsHelper.pageEnd(this, getUmengPageLog());
    }

    private void initPresenter() {
        mLoginPresenter = new LoginPresenter(new AccountModule(), new ConfigModule(), this);
    }

    /**
     * Fills the form from UserPreferences and wires the SMS login link, the reminder link and the
     * keyboard listener.
     */
    private void initView() {
        mTextSmsLogin.setVisibility(View.VISIBLE);
        mAreaCode = UserPreferences.getLoginAreaCode();
        mButtonAreaCode.setText("+" + mAreaCode);
        String loginMobile = UserPreferences.getLoginMobile();
        mTextLoginMobile.setText(loginMobile);
        String loginPassword = UserPreferences.getLoginPassword();
        // The saved password is restored only when a saved mobile exists, and focus then goes to
        // the password field because the mobile is already filled.
        if (!TextUtils.isEmpty(loginMobile)) {
            mTextPassword.requestFocus();
            // Cleared first so that the field ends up holding exactly the saved password.
            mTextPassword.setText("");
            if (!TextUtils.isEmpty(loginPassword)) {
                mTextPassword.append(loginPassword);
            }
        }
        mReminderText.setOnClickListener(view -> onClickReminder(view));
        mTextSmsLogin.setOnClickListener(view -> {
            resetPhoneCache();
            // Saved login data is wiped before leaving for SMS login; that screen's result comes
            // back under request 8.
            startActivityForResult(new Intent(this, SmsLoginActivity.class), 8);
        });

        // The instance is not kept; it is created only to report keyboard show and hide to
        // mShowKeyboardListener.
        new SoftKeyboardHelper(mViewContainer, mShowKeyboardListener);
    }

    /**
     * Stores area code 86 and empty mobile and password, then empties both fields; the text
     * watcher reacts to that and disables the login button.
     */
    private void resetPhoneCache() {
        UserPreferences.saveLoginAreaCode(86L);
        UserPreferences.saveLoginMobile("");
        UserPreferences.saveLoginPassword("");
        mTextLoginMobile.setText("");
        mTextPassword.setText("");
    }

    /**
     * Sends the numeric mAreaCode, the displayed area text (e.g. 86 and "+86") and the raw mobile
     * and password strings; the only check here is the button's enabled state.
     */
    @OnClick(R.id.button)
    public void onClickButton(View view) {
        mLoginPresenter.login(mAreaCode, mButtonAreaCode.getText().toString(),
                mTextLoginMobile.getText().toString(), mTextPassword.getText().toString());
    }

    @OnClick(R.id.user_area_code_text)
    public void chooseAreaCode(View view) {
        startActivityForResult(new Intent(this, AddressActivity.class), REQUEST_CODE_CHOOSE_AREA);
    }

    @OnClick(R.id.password_visible_icon)
    public void switchPasswordVisibility(View view) {
        mIsPasswordVisible = PasswordInputHelper.switchPasswordVisiblility(
                mIsPasswordVisible, mTextPassword, mPasswordVisibilitySwitcher);
    }

    /**
     * Only the listed request codes are handled; any other code reaches default and is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_AREA:
                // A cancelled pick or missing data leaves the current area code as it was.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Country areaCode = (Country) data.getSerializableExtra("USER_COUNTRY");
                    // Drops the first character of the code and parses the rest, e.g. "+852" gives
                    // 852; Long.valueOf throws NumberFormatException if the rest is not numeric.
                    mAreaCode = Long.valueOf(areaCode.getCode().substring(1));
                    mButtonAreaCode.setText(areaCode.getCode());
                }
                break;
            // Sign-up (2), profile add (3) and SMS login (8) share one rule: a result of 99 means
            // login finished elsewhere, so this screen closes too.
            case 2:
            case 3:
            case 8:
                if (resultCode == REQUEST_ACTION_CF_LAUNCH_ACTION) {
                    exitLauncherPage();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens password reset, passing the mobile only when one is typed and the area code always, as
     * a long.
     */
    private void onClickReminder(View view) {
        String phoneNumber = mTextLoginMobile.getText().toString();
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        if (!TextUtils.isEmpty(phoneNumber)) {
            intent.putExtra("USER_PHONE_NUMBER", phoneNumber);
        }
        intent.putExtra("USER_AREA_CODE", mAreaCode);
        startActivity(intent);
    }

    @Override
    public void onLoginSucceeded() {
        gotoMainPage();
    }

    /**
     * Starts the main screen, then finishes with result 99 so that the launching screen can close
     * as well.
     */
    private void gotoMainPage() {
        startActivity(new Intent(this, MainActivity.class));
        exitLauncherPage();
    }

    private void exitLauncherPage() {
        // The result must be set before finish so the caller receives 99.
        setResult(REQUEST_ACTION_CF_LAUNCH_ACTION);
        finish();
    }

    @Override
    public void showInvalidAccountDialog() {
        GlobalWarningDialogHelper.showAccountInvalidDialog(this);
    }

    /**
     * Called by the presenter; opens profile add under request 3.
     */
    @Override
    public void onRegistering() {
        startActivityForResult(
                new Intent(this, ProfileAddActivity.class), 3);
    }

    /**
     * Asks whether to register the given number; only the positive button has an action, which
     * opens sign-up under request 2.
     */
    @Override
    public void gotoRegisterPage(String countryCode, String phone) {
        new MaterialDialog.Builder(this)
                .title(countryCode + " " + phone)
                .content(R.string.register_hint)
                .titleColor(ContextCompat.getColor(this, R.color.black_1))
                .contentColor(ContextCompat.getColor(this, R.color.black_2))
                .negativeColor(ContextCompat.getColor(this, R.color.h2))
                .positiveColor(ContextCompat.getColor(this, R.color.g1))
                .onPositive((dialog, action) -> {
                    startActivityForResult(
                            SignupActivity.createIntent(this, countryCode, phone), 2);
                })
                .positiveText(R.string.immediately_register)
                .negativeText(R.string.back)
                .build()
                .show();
    }

    /**
     * Enables login only when both fields hold at least one character; TextUtils.isEmpty counts
     * whitespace as text.
     */
    private void updateLoginButtonStatus() {
        String phoneNumber = mTextLoginMobile.getText().toString();
        String password = mTextPassword.getText().toString();

        boolean enabled = !TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(password);
        mButton.setEnabled(enabled);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Runs on every edit of either field, since both fields share this watcher.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        updateLoginButtonStatus();
    }

    @Override
    public void afterTextChanged(Editable editable) {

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
    public void showToast(String msg) {
        PageAlert.showMsg(this, msg);
    }

    /**
     * Fixed page name used for the page start and end statistics.
     */
    private String getUmengPageLog() {
        return "Login";
    }
}
