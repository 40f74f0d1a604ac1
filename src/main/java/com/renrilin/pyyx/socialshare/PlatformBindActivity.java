/*
 * Runs one third-party authorization and turns its result into an account bind. It checks that the
 * platform app is installed, asks the SDK for the user's platform info, and shows a loading dialog
 * while it waits. The platform data goes to the presenter, and a successful bind is reported
 * through PlatformBindDispatcher under the caller's request code. Every ending path goes through
 * dismissAndFinish. That method unregisters the callback and dismisses the dialog, and the
 * dialog's dismiss listener is what actually closes the activity.
 */
package com.renrilin.pyyx.socialshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.renrilin.pyyx.PyyxLog;
import com.renrilin.pyyx.activities.BaseActivity;
import com.renrilin.pyyx.user.api.model.BindData;
import com.renrilin.pyyx.user.api.model.BindResult;
import com.renrilin.pyyx.user.api.model.BindType;
import com.renrilin.pyyx.helper.AlertDialogHelper;
import com.renrilin.pyyx.module.account.AccountModule;
import com.renrilin.pyyx.presenter.platformbind.IPlatformBindView;
import com.renrilin.pyyx.presenter.platformbind.PlatformBindPresenter;
import com.renrilin.widget.LoadingProgressDialog;
import com.renrilin.widget.MyToast;

import java.util.Map;

public class PlatformBindActivity extends BaseActivity implements UMAuthListener, IPlatformBindView {
    /**
     * Key into PlatformBindDispatcher; it selects which registered BindCallback receives the
     * result.
     */
    private int mRequestCode;
    private PlatformBindPresenter mPresenter;
    private LoadingProgressDialog mLoadingProgressDialog;

    private static final String KEY_REQUEST_CODE = "requestCode";
    private static final String KEY_PLATFORM = "platform";

    /**
     * The platform travels as its enum name, and onCreate converts that name to a SHARE_MEDIA
     * value. The request code should match the one the caller registered with
     * PlatformBindDispatcher.
     */
    public static Intent createBindIntent(Context context, Platform platform, int requestCode) {
        Intent intent = new Intent(context, PlatformBindActivity.class);
        intent.putExtra(KEY_PLATFORM, platform.name());
        intent.putExtra(KEY_REQUEST_CODE, requestCode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new PlatformBindPresenter(new AccountModule(), this);
        mLoadingProgressDialog = new LoadingProgressDialog(this);
        // Falls back to 0 when the caller gave no request code.
        mRequestCode = getIntent().getIntExtra(KEY_REQUEST_CODE, 0);
        // Depends on Platform constant names matching SHARE_MEDIA names.
        SHARE_MEDIA platform = SHARE_MEDIA.convertToEmun(getIntent().getStringExtra(KEY_PLATFORM));
        boolean isInstall = UMShareAPI.get(this).isInstall(this, platform);
        // If the platform app is missing, a "not installed" toast is shown and the activity closes
        // at once, before the dismiss listener is attached.
        if (!isInstall) {
            MyToast.showMsg("应用未安装");
            finish();
            return;
        }

        // Starts authorization with this activity as the listener. onStart shows the loading
        // dialog, and onComplete, onError or onCancel follows.
        UMShareAPI.get(this).getPlatformInfo(this, platform, this);

        // Dismissing the loading dialog is the single place where the activity finishes, with no
        // exit animation.
        mLoadingProgressDialog.setOnDismissListener(di -> {
            finish();
            overridePendingTransition(0, 0);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //微博授权被取消且没有返回数据时，按取消授权处理
        if (requestCode == 5650
                && resultCode == Activity.RESULT_CANCELED
                && data == null) {
            onCancel(SHARE_MEDIA.SINA, 0);
        }else {
            // Every other result is passed to the SDK so that it can call back into this listener.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public void onStart(SHARE_MEDIA media) {
        mLoadingProgressDialog.show();
    }

    @Override
    public void onComplete(SHARE_MEDIA media, int action, Map<String, String> map) {
        // Both stay null for any platform not handled below, and that case skips the bind.
        BindType bindType = null;
        BindData bindData = null;
        // WeChat friend and moments both bind as WECHAT; likewise QQ and QZONE both bind as QQ.
        if (media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            bindType = BindType.WECHAT;
            bindData = BindData.createForWeixin(map);
        } else if (media == SHARE_MEDIA.QQ || media == SHARE_MEDIA.QZONE) {
            bindType = BindType.QQ;
            bindData = BindData.createForQQ(map);
        } else if (media == SHARE_MEDIA.SINA) {
            bindType = BindType.WEIBO;
            bindData = BindData.createForWeibo(map);
        }

        if (bindType != null) {
            // false asks for a normal bind. The forced rebind after the user confirms passes true
            // (see showForceBindDialog).
            mPresenter.bindThirdPartAccount(bindType, bindData, false);
        } else {
            // An unsupported platform ends the flow without calling the server or the callback.
            dismissAndFinish();
        }
    }

    @Override
    public void onError(SHARE_MEDIA media, int action, Throwable throwable) {
        showToast(throwable.getMessage());
        // Shows the SDK's message, reports the exception to the log, and then closes.
        PyyxLog.postExceptionMessage(throwable);
        dismissAndFinish();
    }

    @Override
    public void onCancel(SHARE_MEDIA media, int action) {
        showToast("取消授权");
        dismissAndFinish();
    }

    @Override
    public void showToast(String msg) {
        MyToast.showMsg(msg);
    }

    @Override
    public void bindThirdPartySuccess(BindType bindType, BindResult result) {
        // The callback registered under mRequestCode gets the bind type and result, and the
        // dispatcher then removes it.
        PlatformBindDispatcher.dispatchCallback(mRequestCode, bindType, result);
        dismissAndFinish();
    }

    @Override
    public void onBindError(BindType bindType) {
        // No callback is dispatched on failure; the flow just closes.
        dismissAndFinish();
    }

    @Override
    public void onWxBindOther(String message, BindData bindData) {
        // The server reports a WeChat account that is already bound elsewhere. The user can
        // confirm and force the bind, or decline and close.
        showForceBindDialog(message, bindData);
    }

    private void showForceBindDialog(String msg, BindData bindData) {
        AlertDialogHelper.showConfirmDialog(this, msg
                , (dialog, which) -> {
                    // Repeats the WeChat bind with the same data, this time forced.
                    mPresenter.bindThirdPartAccount(BindType.WECHAT, bindData, true);
                }
                , (dialog, which) -> {
                    dismissAndFinish();
                });
    }

    /**
     * Unregistering here means a callback never outlives its flow, even on error or cancel.
     * Dismissing the dialog then finishes the activity through its listener.
     */
    private void dismissAndFinish() {
        PlatformBindDispatcher.unregisterCallback(mRequestCode);
        mLoadingProgressDialog.dismiss();
    }
}
