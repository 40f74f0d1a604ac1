/*
 * Settings screen in which each row opens a screen, a dialog or an external action, and the
 * version row shows whether the server reports a newer version than the installed one. The version
 * request runs each time the fragment becomes visible through setUserVisibleHint. Its reply
 * updates versionInfoTv through a listener that drops it when getContainerInstance is null. The
 * zgm row shows until it is first clicked; after that, a flag in the SETTING shared preferences
 * hides it for good, and the check-update row takes over its layout slot. Share SDK setup and
 * teardown follow attach and detach, and page analytics follow resume and pause.
 */
package com.renrilin.pyyx.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.androidquery.AQuery;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.util.Res;
import com.umeng.update.UmengUpdateAgent;
import com.renrilin.common.AppInfoKt;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.setting.activity.AboutActivity;
import com.renrilin.pyyx.activities.ActionBarActivity;
import com.renrilin.pyyx.setting.activity.QuestionActivity;
import com.renrilin.pyyx.activities.SoftwareSettingActivity;
import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.DefaultWeakRefOfFragmentResponseListener;
import com.renrilin.pyyx.api.impl.SettingRemote;
import com.renrilin.pyyx.helper.ShareDialogHelper;
import com.renrilin.pyyx.models.PyShare;
import com.renrilin.pyyx.models.PyVersion;
import com.renrilin.pyyx.share.ShareSDKManager;
import com.renrilin.pyyx.utils.ELog;
import com.renrilin.pyyx.utils.PermissionUtils;

import de.greenrobot.event.EventBus;

public class SetFragment extends BaseFragment {

    private static final String TAG = "SettingFragment";

    @InjectView(R.id.zgm_layout)
    RelativeLayout zgmLink;

    @InjectView(R.id.about_layout)
    TextView aboutBtn;

    @InjectView(R.id.check_update_layout)
    RelativeLayout checkUpdateBtn;

    @InjectView(R.id.version_info)
    TextView versionInfoTv;

    /**
     * Read in onCreate with a default of true, and set to false for good by onZgmClick.
     */
    private boolean showZgmLink;
    private SharedPreferences sp;
    private static final String SETTING_SP_KEY = "SETTING";
    private static final String SETTING_SHOW_ZGM = "SETTING_SHOW_ZGM";
    AQuery aq;

    public static SetFragment newInstance() {
        return new SetFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onViewCreated, so sp and showZgmLink are ready when the view setup
        // reads showZgmLink.
        sp = mContext.getSharedPreferences(SETTING_SP_KEY, Context.MODE_PRIVATE);
        showZgmLink = sp.getBoolean(SETTING_SHOW_ZGM, true);
        aq = new AQuery(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_set, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to come first, because both calls below use the injected views.
        ButterKnife.inject(this, view);
        updateZGMLinkVisibility();
        loadLsOrPy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // init here and stop in onDetach tie the share SDK's lifetime to the fragment's
        // attachment.
        ShareSDKManager.getInstance().init(mContext);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ShareSDKManager.getInstance().stop(mContext);
    }

    /**
     * 根据应用包名设置关于按钮的文字
     */
    private void loadLsOrPy() {
        Res.setPackageName(R.class.getPackage().getName());
        if ("com.renrilin.pyyx".equals("com.renrilin.pyyx")) {
            aboutBtn.setText(getString(R.string.about_app_text));
        } else if ("com.renrilin.pyyx".equals("com.renrilin.lsyx")) {
            aboutBtn.setText(getString(R.string.about_lsyx_text));
        }
    }

    private void updateZGMLinkVisibility() {
        if (!showZgmLink) {
            // When the zgm row is hidden, the check-update row takes over its layout params, so it
            // is laid out with the hidden row's rules and position.
            checkUpdateBtn.setLayoutParams(zgmLink.getLayoutParams());
        }
        zgmLink.setVisibility(showZgmLink ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page-start call here and the page-end call in onPause bracket the time the screen is
        // in the foreground for analytics.
        MobclickAgent.onPageStart("Setting");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Setting");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This runs each time the fragment becomes visible, so every return to this page sends a
        // new version request.
        if (isVisibleToUser) {
            checkVersion();
        }
    }

    private class MyUICheckUpdateCallback implements UICheckUpdateCallback {

        @Override
        public void onCheckComplete() {
            Toast.makeText(mContext, "MyUICheckUpdateCallback onCheckComplete", Toast.LENGTH_SHORT).show();
        }
    }

    private void checkVersion() {
        SettingRemote.with(TAG).getLatestVersion(new CheckVersionResponseListener(this));
    }

    private void onSuccessCheckVersion(APIResult<PyVersion> response) {
        PyVersion version = response.getData();
        ELog.d("版本信息:" + version.toString());
        int remoteVersionCode = version.getAndroid_num();
        String remoteVersionName = version.getAndroid();

        int localVersionCode = AppInfoKt.getVersionCode();
        String localVersionName = AppInfoKt.getVersionName();

        // Only the numeric version codes are compared, and the names are just shown; for example,
        // local 12 against remote 12 shows the up-to-date text with the local name, while remote
        // 13 shows the remote name.
        if (localVersionCode >= remoteVersionCode) {
            versionInfoTv.setText("已经是最新版 " + localVersionName);
        } else {
            versionInfoTv.setText("可升级至 " + remoteVersionName);
        }
    }

    @OnClick(R.id.check_update_layout)
    public void onCheckUpdateClick() {
        ELog.d("友盟版本更新");

        if("baidu".equals("baidu")) {
            // The callback shows only a short toast when the update check completes.
            BDAutoUpdateSDK.uiUpdateAction(mContext, new MyUICheckUpdateCallback());
        } else {
            UmengUpdateAgent.setUpdateOnlyWifi(false);
            UmengUpdateAgent.update(mContext);
        }
    }

    @OnClick(R.id.question_layout)
    public void onQuestionClick() {
        Intent questionIntent = new Intent(mContext, QuestionActivity.class);
        startActivity(questionIntent);
    }

    @OnClick(R.id.feed_back_layout)
    public void onFeedbackClick() {
        FeedbackAgent agent = new FeedbackAgent(mContext);
        agent.startFeedbackActivity();
    }

    @OnClick(R.id.about_layout)
    public void onAboutClick() {
        Intent aboutIntent = new Intent(mContext, AboutActivity.class);
        startActivity(aboutIntent);
    }

    @OnClick(R.id.zgm_layout)
    public void onZgmClick() {
        // The flag is saved before anything opens, so the row stays hidden on later visits even
        // when no browser is available.
        showZgmLink = false;
        sp.edit().putBoolean(SETTING_SHOW_ZGM, showZgmLink).apply();
        updateZGMLinkVisibility();

        Intent webView = new Intent("android.intent.action.VIEW");
        webView.setData(Uri.parse("http://www.partner-app.example/"));
        // The VIEW intent starts only if PermissionUtils reports an activity that can handle it;
        // otherwise a toast asks the user to enter the address by hand.
        if (PermissionUtils.isIntentAvailable(mContext, webView)) {
            startActivity(webView);
        } else {
            Toast.makeText(mContext, "请再浏览器输入 http://www.partner-app.example/ 去了解更多。", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.invite_friend_layout)
    public void inviteFriend() {
        // The share details come from the server, and the share dialog opens only on a successful
        // reply, through onSuccessGetAppShareInfo.
        SettingRemote.with(TAG).getAppShareInfo(new GetAppShareInfoResponseListener(this));
    }

    private void onSuccessGetAppShareInfo(APIResult<PyShare.PyShareCategory> response) {
        PyShare.PyShareCategory shareCategory = response.getData();
        ShareDialogHelper.showShareDialog(getActivity(), 1, shareCategory);
    }

    @OnClick(R.id.software_set_btn)
    public void openPushMessageSettingActivity() {
        Intent intent = new Intent(mContext, SoftwareSettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.logout_btn)
    public void logout() {
        // Nothing is logged out directly: confirming posts a logout message on the default
        // EventBus for its subscribers, and cancelling just closes the dialog.
        new MaterialDialog.Builder(getActivity())
                .content(R.string.logout_confirm)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .negativeColorRes(R.color.text_color_gray)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // 发送广播
                        EventBus.getDefault().post(ActionBarActivity.CommonMessageFactory.logout());
                    }
                })
                .show();
    }

    /**
     * Forwards the version reply to onSuccessCheckVersion, and drops it when getContainerInstance
     * returns null.
     */
    private static class CheckVersionResponseListener extends DefaultWeakRefOfFragmentResponseListener<APIResult<PyVersion>, SetFragment> {

        public CheckVersionResponseListener(SetFragment fragment) {
            super(fragment);
        }

        @Override
        public void onSuccess(APIResult<PyVersion> response) {
            if (getContainerInstance() != null) {
                getContainerInstance().onSuccessCheckVersion(response);
            }
        }
    }

    /**
     * Forwards the share-info reply to onSuccessGetAppShareInfo, and drops it when
     * getContainerInstance returns null.
     */
    private static class GetAppShareInfoResponseListener extends DefaultWeakRefOfFragmentResponseListener<APIResult<PyShare.PyShareCategory>, SetFragment> {

        public GetAppShareInfoResponseListener(SetFragment fragment) {
            super(fragment);
        }

        @Override
        public void onSuccess(APIResult<PyShare.PyShareCategory> response) {
            if (getContainerInstance() != null) {
                getContainerInstance().onSuccessGetAppShareInfo(response);
            }
        }
    }
}
