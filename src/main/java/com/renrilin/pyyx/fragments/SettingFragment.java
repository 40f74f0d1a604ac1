/*
 * Settings screen that opens the help, about, blacklist, change-password and feedback screens,
 * fetches app share info, uploads logs and logs out. onViewCreated binds the views and creates the
 * setting and logout presenters, which report back through the ISettingView and ILogoutView
 * callbacks for toasts, share data, logout success and the progress dialog. Clicks reach the
 * handlers through their @OnClick view ids. onDestroy closes any progress dialog and releases both
 * presenters, which exist only once onViewCreated has run.
 */
package com.renrilin.pyyx.fragments;

import activity.BlackListActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivan.data.model.Share;
import com.brivivan.module.account.AccountModule;
import com.brivivan.module.setting.SettingModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.AboutActivity;
import com.renrilin.pyyx.activities.ChangePasswordActivity;
import com.renrilin.pyyx.activities.FeedBackActivity;
import com.renrilin.pyyx.activities.answer.QuestionActivity;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.helper.LogHelper;
import com.renrilin.pyyx.helper.LogoutHelper;
import com.renrilin.pyyx.presenter.logout.ILogoutView;
import com.renrilin.pyyx.presenter.logout.LogoutPresenter;
import com.renrilin.pyyx.presenter.setting.ISettingView;
import com.renrilin.pyyx.presenter.setting.SettingPresenter;
import com.renrilin.pyyx.socialshare.ShareHelper;
import com.renrilin.pyyx.views.LoadingProgressDialog;
import com.renrilin.pyyx.views.MyToast;

public class SettingFragment extends BaseFragment implements ISettingView, ILogoutView {
    private SettingPresenter mSettingPresenter;
    private LogoutPresenter mLogoutPresenter;
    @BindView(R.id.text_about)
    TextView mTextAbout;
    @BindView(R.id.text_upload_log)
    TextView mTextUploadLog;
    @BindView(R.id.text_logout)
    TextView mTextViewLogout;

    /**
     * Controls whether the upload-log entry is shown; it starts true and nothing here changes it.
     */
    private boolean mEnableUploadLog = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before the lines below touch mTextAbout, mTextUploadLog or
        // mTextViewLogout.
        ButterKnife.bind(this, view);
        mSettingPresenter = new SettingPresenter(new SettingModule(), this);
        mLogoutPresenter = new LogoutPresenter(new AccountModule(), this);

        mTextAbout.setText(getString(R.string.about_app_text));
        mTextUploadLog.setVisibility(mEnableUploadLog ? View.VISIBLE : View.GONE);

        // The cast requires the logout view's parent to be a LinearLayout; the params object is
        // changed in place to give a 25dp bottom margin.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTextViewLogout.getLayoutParams();
        layoutParams.bottomMargin = DisplayHelper.dp2px(25);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The progress dialog is closed first so it does not stay on screen after the fragment is
        // gone.
        LoadingProgressDialog.dismissDialog();
        mSettingPresenter.onDestroy();
        mLogoutPresenter.onDestroy();
    }

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    public void showToast(String message) {
        MyToast.showMsg(message);
    }

    @OnClick(R.id.text_question)
    public void onQuestionClick() {
        Intent questionIntent = new Intent(mContext, QuestionActivity.class);
        startActivity(questionIntent);
    }

    @OnClick(R.id.text_about)
    public void onAboutClick() {
        Intent aboutIntent = new Intent(mContext, AboutActivity.class);
        startActivity(aboutIntent);
    }

    @OnClick(R.id.text_invite_friend)
    public void OnInviteFriendClick() {
        // The result comes back through onSuccessGetAppShareInfo, which opens the share panel with
        // all platforms.
        mSettingPresenter.getAppShareInfo();
    }

    @Override
    public void onSuccessGetAppShareInfo(Share data) {
        ShareHelper.showAllPlatforms(mContext, data);
    }

    @OnClick(R.id.text_black_list)
    public void onBlackListClick() {
        Intent intent = new Intent(mContext, BlackListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.text_change_password)
    public void onChangePasswordClick() {
        Intent intent = new Intent(mContext, ChangePasswordActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.text_feed_back)
    public void onFeedBackClick() {
        Intent intent = new Intent(mContext, FeedBackActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.text_upload_log)
    public void onUploadLog() {
        // The two fixed strings are passed to the upload along with a callback that reports each
        // stage with a toast.
        LogHelper.uploadLog("上传android日志", "跟踪1v1直播日志", new LogHelper.UploadCallback() {

            @Override
            public void startUpload() {
                MyToast.showMsg("开始上传请耐心等待");
            }

            @Override
            public void uploadSuccess() {
                MyToast.showMsg("上传成功", MyToast.MyToastLevel.SUCCESS);
            }

            @Override
            public void uploadFailure(String message) {
                // On failure the progress dialog is hidden only while the fragment is visible; the
                // error message is still shown either way.
                if (isVisible()) hideProgressBar();
                MyToast.showMsg(message);
            }
        });
    }

    @OnClick(R.id.text_logout)
    public void onLogoutClick() {
        // Logout needs confirmation: only the positive button calls the presenter, while cancel
        // just closes the dialog.
        new MaterialDialog.Builder(mContext)
                .content(R.string.logout_confirm)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .negativeColorRes(R.color.text_color_gray)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        mLogoutPresenter.logout();
                    }
                })
                .show();
    }

    @Override
    public void onLogoutSuccess() {
        // Called by the logout presenter once logout succeeds; the login state reset uses the host
        // activity.
        LogoutHelper.resetLogin(getActivity());
    }

    @Override
    public void showProgressBar() {
        // The progress dialog is tied to the host activity and is shared by the presenter
        // callbacks, the upload failure path and onDestroy.
        LoadingProgressDialog.show(getActivity());
    }

    @Override
    public void hideProgressBar() {
        LoadingProgressDialog.dismissDialog();
    }
}
