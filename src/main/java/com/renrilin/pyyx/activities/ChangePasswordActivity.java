package com.renrilin.pyyx.activities;

import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.user.helper.LoginInputCheckHelper;
import com.renrilin.pyyx.user.module.profile.ProfileModule;
import com.renrilin.pyyx.user.presenter.ChangePasswordPresenter;
import com.renrilin.pyyx.user.presenter.IChangePasswordView;
import com.renrilin.widget.MyToast;

/**
 * Changes the password: the old one, the new one twice. The new pair must match and have a valid length
 * before the request is sent; a wrong old password comes back from the server as a toast.
 */
@Route(path = "/user/changePassWord")
public class ChangePasswordActivity extends ActionBarActivity implements IChangePasswordView {

    private EditText mTextOldPassword;
    private EditText mTextPassword;
    private EditText mTextPasswordConfirm;

    private ChangePasswordPresenter mChangePasswordPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        setTitle(getString(R.string.change_password));

        mTextOldPassword = (EditText) findViewById(R.id.edit_user_old_password);
        mTextPassword = (EditText) findViewById(R.id.edit_user_new_password);
        mTextPasswordConfirm = (EditText) findViewById(R.id.edit_confirm_user_new_password);
        findViewById(R.id.change_password_btn).setOnClickListener(v -> changePassword());

        mChangePasswordPresenter = new ChangePasswordPresenter(new ProfileModule(), this);
    }

    private void changePassword() {
        String oldPassword = mTextOldPassword.getText().toString();
        String password = mTextPassword.getText().toString();
        String passwordConfirm = mTextPasswordConfirm.getText().toString();
        if (!password.equals(passwordConfirm)) {
            MyToast.showMsg(R.string.toast_passwords_not_match);
            mTextPassword.getEditableText().clear();
            mTextPasswordConfirm.getEditableText().clear();
            return;
        }
        if (!LoginInputCheckHelper.isPasswordLengthCorrect(password)) {
            mTextPassword.getEditableText().clear();
            mTextPasswordConfirm.getEditableText().clear();
            return;
        }
        mChangePasswordPresenter.changePassword(oldPassword, password);
    }

    @Override
    public void onSuccessChangePassword() {
        MyToast.showMsg(R.string.toast_change_password_succeeded);
        finish();
    }

    @Override
    public void showToast(String message) {
        MyToast.showMsg(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mChangePasswordPresenter.onDestroy();
    }
}
