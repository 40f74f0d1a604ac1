/*
 * Gives each activity shared lifecycle work, with each hook mirroring the host activity's callback
 * of the same name. On create it starts Getui push, but only for a logged-in user, and sets up the
 * share manager. Each resume builds and registers a fresh reset-login presenter, whose view sends
 * the user back to login through LogoutHelper, and each pause unregisters it. On destroy it hands
 * the activity to the leak watcher, closes the loading dialog, flushes statistics and stops the
 * share manager. onResume must run before onPause, because the presenter field is first set in
 * onResume.
 */
package com.renrilin.pyyx.activities;

import android.content.pm.PackageManager;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.brivivan.module.login.LoginModule;
import com.squareup.leakcanary.RefWatcher;
import com.renrilin.pyyx.R;
import com.renrilin.common.activitys.BaseActivity;
import com.renrilin.pyyx.activities.helper.IActivityDelegate;
import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.helper.LogoutHelper;
import com.renrilin.pyyx.helper.StatisticsHelper;
import com.renrilin.pyyx.presenter.login.IResetLoginView;
import com.renrilin.pyyx.presenter.login.ResetLoginPresenter;
import com.renrilin.pyyx.service.GetuiPushManagerService;
import com.renrilin.pyyx.service.GetuiPushReceiverService;
import com.renrilin.pyyx.share.ShareSDKManager;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.views.LoadingProgressDialog;
import com.renrilin.pyyx.views.MyToast;

public class ActivityDelegate implements IActivityDelegate {
    /**
     * Replaced with a new instance on every onResume, so onPause always unregisters the instance
     * registered by the latest resume.
     */
    private ResetLoginPresenter mResetLoginPresenter;
    private BaseActivity mActivity;


    @Override
    public void onCreate(BaseActivity activity) {
        mActivity = activity;
        initPush();
        ShareSDKManager.getInstance().init(activity);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        initLoginPresenter();
        StatisticsHelper.zhugeInit(mActivity.getApplicationContext());
        // Also called in onDestroy, so a loading dialog still open when the activity comes back or
        // goes away is closed.
        LoadingProgressDialog.dismissDialog();
    }

    @Override
    public void onPause() {
        mResetLoginPresenter.unregisterResetLoginCallback();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        RefWatcher refWatcher = ApplicationHelper.getRefWatcher();
        // The activity is watched only after its own destroy, when it should be unreachable.
        refWatcher.watch(mActivity);
        LoadingProgressDialog.dismissDialog();
        StatisticsHelper.zhugeFlush(mActivity.getApplicationContext());
        ShareSDKManager.getInstance().stop(mActivity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 201 is handled. Result index 0 is reported as the camera permission
        // and index 1 as SD-card write. The length checks skip an empty result array, which would
        // otherwise index out of bounds.
        if (requestCode == 201) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(mActivity, R.string.denied_camera_permission, Toast.LENGTH_LONG).show();
            }
            if (grantResults.length > 1 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(mActivity, R.string.denied_write_sd_permission, Toast.LENGTH_LONG).show();
            }
        }
    }


    private void initPush() {
        // Push is set up only for a logged-in user, so for a logged-out user neither the push
        // service nor the receiver service is registered.
        if (UserPreferences.isLogin()) {
            // 初始化个推推送服务
            PushManager.getInstance().initialize(mActivity.getApplicationContext(), GetuiPushManagerService.class);
            PushManager.getInstance().registerPushIntentService(mActivity.getApplicationContext(),
                    GetuiPushReceiverService.class);
        }
    }


    private void initLoginPresenter() {
        // A new LoginModule and anonymous view are built on each resume. The view holds the
        // current mActivity for the login redirect.
        mResetLoginPresenter = new ResetLoginPresenter(new LoginModule(), new IResetLoginView() {
            @Override
            public void startLoginActivity() {
                LogoutHelper.resetLogin(mActivity);
            }

            @Override
            public void showToast(String message) {
                MyToast.showMsg(message);
            }
        });
        mResetLoginPresenter.registerResetLoginCallback();
    }

}
