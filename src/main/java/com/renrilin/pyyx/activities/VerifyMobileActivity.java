/*
 * Second sign-up step: the user enters the SMS code sent to the phone number from the previous
 * screen, and RegisterPresenter then registers the account. A countdown button resends the code.
 * When the presenter reports a failed send, VerifyCodeActivity is opened with the returned
 * captcha, and its RESULT_OK under request code 7 restarts the countdown here. After a successful
 * registration ProfileAddActivity is started, and result code 99 from any child screen is passed
 * back to this screen's caller before it finishes. Page-view statistics are recorded between
 * onResume and onPause.
 */
package com.renrilin.pyyx.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.user.api.model.VerifyCodeData;
import com.renrilin.pyyx.user.api.model.VerifyCodeType;
import com.renrilin.pyyx.helper.StatisticsHelper;
import com.renrilin.pyyx.module.account.AccountModule;
import com.renrilin.pyyx.presenter.account.IRegisterView;
import com.renrilin.pyyx.presenter.account.RegisterPresenter;
import com.renrilin.pyyx.user.widget.CountDownButton;
import com.renrilin.pyyx.views.VerifyCodeEditText;
import com.renrilin.widget.LoadingProgressDialog;
import com.renrilin.widget.MyToast;
import com.renrilin.widget.PageAlert;

/**
 * 注册-第二页：验证短信
 */
public class VerifyMobileActivity extends BaseActivity implements IRegisterView {

    private static final String TAG = VerifyMobileActivity.class.getSimpleName();
    private RegisterPresenter mRegisterPresenter;

    @BindView(R.id.verify_code_info)        TextView         mVerifyCodeInfoText;
    @BindView(R.id.user_verify_code)        VerifyCodeEditText mVerifyCodeText;
    @BindView(R.id.confirm_button)          Button           mConfirmButton;
    @BindView(R.id.countdown_button)        CountDownButton  countDownButton;

    private VerifyCodeType mVerifyCodeType;
    private String phoneNumber;
    private String password;
    private long areaCode;

    public static void startForSignUp(Activity activity, long areaCode, String phoneNumber, String password) {
        start(activity, areaCode, phoneNumber, password, VerifyCodeType.REGISTER);
    }

    /**
     * Launched for a result with request code 4; the extras use the same keys that
     * VerifyCodeActivity reads, so the values can be handed on unchanged.
     */
    private static void start(Activity activity, long areaCode, String phoneNumber, String password, VerifyCodeType type) {
        Intent intent = new Intent(activity, VerifyMobileActivity.class);
        intent.putExtra("USER_PHONE_NUMBER", phoneNumber);
        intent.putExtra("USER_PASSWORD", password);
        intent.putExtra("USER_AREA_CODE", areaCode);
        intent.putExtra("USER_WHAT_FOR", type);
        activity.startActivityForResult(intent, 4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code_phone);
        ButterKnife.bind(this);

        phoneNumber = getIntent().getStringExtra("USER_PHONE_NUMBER");
        password = getIntent().getStringExtra("USER_PASSWORD");
        areaCode = getIntent().getLongExtra("USER_AREA_CODE", 86);
        mVerifyCodeType = (VerifyCodeType) getIntent().getSerializableExtra("USER_WHAT_FOR");
        // The reminder string is formatted with the phone number as its only argument.
        mVerifyCodeInfoText.setText(String.format(getString(R.string.verify_code_reminder_small), phoneNumber));
        mRegisterPresenter = new RegisterPresenter(new AccountModule(), this);
        // Tapping the countdown button asks the presenter to send a new code; the countdown is
        // restarted from the success callback, not here.
        countDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRegisterPresenter.sendVerifyCode(areaCode, phoneNumber, password);
            }
        });
        // The countdown starts as soon as the page opens, without a send request from this screen.
        countDownButton.start();
        mConfirmButton.setEnabled(false);
        // Confirm is enabled only while the code input reports that it is filled.
        mVerifyCodeText.setOnFilledListener(new VerifyCodeEditText.OnFilledListener() {
            @Override
            public void onFilled() {
                mConfirmButton.setEnabled(true);
            }

            @Override
            public void onNotFilled() {
                mConfirmButton.setEnabled(false);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Uses the same page name as onPause, so each visible period is reported under one name.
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

    @OnClick(R.id.confirm_button)
    public void userSignup(View view) {
        String verifyCode = mVerifyCodeText.getVerifyCode();
        // An empty code shows a toast and sends nothing; a null purpose also sends nothing, but
        // shows no message.
        if (TextUtils.isEmpty(verifyCode)) {
            MyToast.showMsg(R.string.toast_input_verify_code);
            return;
        }
        if (mVerifyCodeType == null) return;
        // Only REGISTER is handled; any other purpose falls through the switch, and nothing is
        // sent.
        switch (mVerifyCodeType) {
            case REGISTER:
                mRegisterPresenter.register(areaCode, phoneNumber, password, verifyCode);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 99 is checked before the request code, so it is forwarded to this screen's
        // caller and ends this screen whichever child returned it. RESULT_OK counts only from
        // request 7, the captcha screen, and then restarts the countdown.
        if (99 == resultCode) {
            setResult(resultCode);
            finish();
        } else if (resultCode == RESULT_OK && 7 == requestCode) {
            countDownButton.start();
        }
    }

    @Override
    public void onRegisterSucceeded() {
        // Request code 3 is not matched in onActivityResult, so from the profile screen only a
        // result of 99 has an effect here.
        startActivityForResult(new Intent(this, ProfileAddActivity.class), 3);
    }

    @Override
    public void sendVerifyCodeSucceeded() {
        MyToast.showMsg(R.string.toast_quest_verification_code_succeeded);
        countDownButton.start();
    }

    @Override
    public void sendVerifyCodeFailed(VerifyCodeData data) {
        // The failure data's captcha is passed on; if it is empty or cannot be decoded,
        // VerifyCodeActivity fetches its own.
        VerifyCodeActivity.startForSignUp(this, areaCode, phoneNumber, password, data.getCaptcha());
    }

    @Override
    public void showToast(String msg) {
        // Messages from RegisterPresenter are shown with PageAlert on this page, while the captcha
        // screen uses MyToast.
        PageAlert.showMsg(this, msg);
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
