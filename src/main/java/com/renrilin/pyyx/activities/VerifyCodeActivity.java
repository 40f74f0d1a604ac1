/*
 * Shows an image captcha that the user must type before a verification code is sent for sign-up,
 * password reset or SMS login. Callers launch it for a result through one of the three startFor
 * methods, which pass the phone number, password, area code, purpose and an optional encoded
 * captcha as extras. The activity shows that captcha or asks VerifyCodePresenter for a fresh one,
 * enables confirm only once the input is full, and hands the typed code to the presenter. The
 * presenter reports back through the IVerifyCodeView callbacks: success ends the screen with
 * RESULT_OK, and failure resets the input and shows the captcha sent with the error.
 */
package com.renrilin.pyyx.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.user.api.model.VerifyCodeData;
import com.renrilin.pyyx.user.api.model.VerifyCodeType;
import com.renrilin.pyyx.user.api.model.CaptChaData;
import com.renrilin.pyyx.module.account.AccountModule;
import com.renrilin.pyyx.presenter.account.IVerifyCodeView;
import com.renrilin.pyyx.presenter.account.VerifyCodePresenter;
import com.renrilin.pyyx.views.VerifyCodeEditText;
import com.renrilin.widget.LoadingProgressDialog;
import com.renrilin.widget.MyToast;

/**
 * 图形验证码
 */
public class VerifyCodeActivity extends BaseActivity implements IVerifyCodeView {

    private static final String TAG = VerifyCodeActivity.class.getSimpleName();
    private VerifyCodePresenter mVerifyCodePresenter;

    /**
     * Copied from the launching intent in onCreate and passed unchanged to every presenter call.
     */
    private String phoneNumber;
    private String password;
    private long areaCode;
    private VerifyCodeType mVerifyType;

    @BindView(R.id.verify_code_image) ImageView verifyImage;
    @BindView(R.id.user_verify_code_text) VerifyCodeEditText verifyText;
    @BindView(R.id.confirm_button) Button btnSure;
    @BindView(R.id.title_text) TextView mTitleText;

    public static void startForSignUp(Activity activity, long areaCode, String phoneNumber, String password, String captcha) {
        start(activity, areaCode, phoneNumber, password, VerifyCodeType.REGISTER, captcha);
    }

    public static void startForResetPassword(Activity activity, long areaCode, String phoneNumber, String password, String captcha) {
        start(activity, areaCode, phoneNumber, password, VerifyCodeType.RESET_PASSWORD, captcha);
    }

    public static void startForSmsLogin(Activity activity, long areaCode, String phoneNumber, String password, String captcha) {
        start(activity, areaCode, phoneNumber, password, VerifyCodeType.SMS_LOGIN, captcha);
    }

    /**
     * All three public entry points go through here and differ only in the VerifyCodeType stored
     * under USER_WHAT_FOR. Request code 7 must stay in step with the check in
     * VerifyMobileActivity.onActivityResult, which restarts its countdown on RESULT_OK for that
     * code.
     */
    private static void start(Activity activity, long areaCode, String phoneNumber, String password, VerifyCodeType type, String captcha) {
        Intent intent = new Intent(activity, VerifyCodeActivity.class);
        intent.putExtra("USER_PHONE_NUMBER", phoneNumber);
        intent.putExtra("USER_PASSWORD", password);
        intent.putExtra("USER_AREA_CODE", areaCode);
        intent.putExtra("USER_WHAT_FOR", type);
        intent.putExtra("USER_CAPTCHA", captcha);
        activity.startActivityForResult(intent, 7);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code_image);
        ButterKnife.bind(this);
        mVerifyCodePresenter = new VerifyCodePresenter(new AccountModule(), this);

        phoneNumber = getIntent().getStringExtra("USER_PHONE_NUMBER");
        password = getIntent().getStringExtra("USER_PASSWORD");
        areaCode = getIntent().getLongExtra("USER_AREA_CODE", 86);
        // The purpose arrives as a Serializable enum and is null if the intent lacks it; it is
        // passed to the presenter as is.
        mVerifyType = (VerifyCodeType) getIntent().getSerializableExtra("USER_WHAT_FOR");
        String captcha = getIntent().getStringExtra("USER_CAPTCHA");

        // A fresh captcha is requested when none was passed or when the passed string cannot be
        // decoded into a bitmap. For example, an empty string short-circuits before displayCaptcha
        // is called; otherwise a decodable captcha is shown without asking the presenter.
        if (TextUtils.isEmpty(captcha) || !displayCaptcha(captcha)) {
            switchCode();
        }

        // Confirm starts disabled and is toggled only by the input's filled callbacks, so a click
        // reaches verifyCode() only while the code is complete.
        btnSure.setEnabled(false);
        verifyText.setOnFilledListener(new VerifyCodeEditText.OnFilledListener() {
            @Override
            public void onFilled() {
                btnSure.setEnabled(true);
            }

            @Override
            public void onNotFilled() {
                btnSure.setEnabled(false);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVerifyCodePresenter.onDestroy();
    }


    /**
     * Bound to both the captcha image and the switch_code view, so tapping either requests a new
     * captcha for the same phone number; onCreate also calls it directly.
     */
    @OnClick({R.id.verify_code_image, R.id.switch_code})
    public void switchCode() {
        mVerifyCodePresenter.getCaptCha(phoneNumber);
    }

    @OnClick(R.id.confirm_button)
    public void verifyCode() {
        String verifyCode = verifyText.getVerifyCode();
        // Sends the intent's values together with the typed code; the outcome is handled in the
        // callbacks below.
        mVerifyCodePresenter.sendVerifyCode(areaCode, phoneNumber, mVerifyType, password, verifyCode);
    }

    /**
     * Returns false and leaves the current image untouched when decodeData yields no bitmap;
     * onCreate uses that result to decide whether to fetch a new captcha.
     */
    private boolean displayCaptcha(String captcha) {
        Bitmap bitmap = VerifyCodeData.decodeData(captcha);
        if (bitmap == null) {
            return false;
        }
        Resources resources = getResources();
        BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
        verifyImage.setImageDrawable(drawable);
        return true;
    }

    @Override
    public void onSendVerifyCodeSucceeded() {
        MyToast.showMsg(R.string.progress_dialog_sending_verification_code);
        // RESULT_OK goes back to the caller that used startActivityForResult.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSendVerifyCodeFailed(VerifyCodeData data) {
        // The input is emptied and the keyboard reopened so the user can type again right away.
        verifyText.clearAll();
        verifyText.showSoftKeyBoard();
        mTitleText.setText(R.string.please_input_again);
        // Only three status codes get a specific toast; for any other status no toast is shown
        // here, though the input is still reset and a new captcha displayed.
        switch (data.getStatus()) {
            case VerifyCodeData.ERROR_VERIFY_CODE_3:
                MyToast.showMsg(R.string.toast_invalid_verify_code);
                break;
            case VerifyCodeData.ERROR_VERIFY_CODE_2:
                MyToast.showMsg(R.string.toast_error_verify_code);
                break;
            case VerifyCodeData.ERROR_VERIFY_CODE_4:
                MyToast.showMsg(R.string.toast_server_error_verify_code);
        }
        // The failure response carries its own captcha; if it cannot be decoded, the previous
        // image stays on screen.
        displayCaptcha(data.getCaptcha());
    }

    @Override
    public void onGetCaptChaSucceeded(CaptChaData data) {
        // A null response is ignored, which leaves the current captcha showing.
        if (data == null) {
            return;
        }
        displayCaptcha(data.getCaptcha());
    }

    @Override
    public void showToast(String msg) {
        MyToast.showMsg(msg);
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
