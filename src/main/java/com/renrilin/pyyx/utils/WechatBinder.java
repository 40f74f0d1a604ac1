/*
 * Drives WeChat account binding. bind() shows a progress dialog, clears any stored WeChat
 * authorization and asks ShareSDK for the user's profile, with this object registered as the
 * platform callback. When the profile arrives, bindingWechat copies its fields into a BindData and
 * sends it through the account module. A success reaches bindWechatSuccess, which reports the
 * nickname, avatar, request code and payload to the listener and then runs the onRequestSuccess
 * hook. The activity is held weakly, so each step after an asynchronous wait first checks that the
 * activity still exists and is not finishing.
 */
package com.renrilin.pyyx.utils;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.brivivan.data.model.BindData;
import com.brivivan.data.model.BindResult;
import com.brivivan.data.model.BindType;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.account.AccountModule;
import com.brivivan.module.account.IAccountModule;
import com.renrilin.pyyx.presenter.account.IWeChatView;
import com.renrilin.pyyx.views.LoadingProgressDialog;
import com.renrilin.pyyx.views.MyToast;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WechatBinder implements PlatformActionListener, IWeChatView {

    public static final int DEFAULT_REQUEST_CODE = 0;
    /**
     * Held weakly so the binder does not keep the activity alive; getActivity() can therefore
     * return null once the activity has been collected.
     */
    private final WeakReference<Activity> mActivityRef;
    private IAccountModule mAccountModule;
    private LoadingProgressDialog mProgressDialog;
    /**
     * bind() stores requestCode and data, and onBindSuccess hands them back unchanged, so one
     * listener can tell several bind requests apart.
     */
    protected int requestCode;
    protected Object data;
    private WechatBindListener wechatBindListener;

    public WechatBinder(Activity activity) {
        this.mActivityRef = new WeakReference<Activity>(activity);
        this.mAccountModule = new AccountModule();
        this.mProgressDialog = new LoadingProgressDialog(activity);
    }

    public void setWechatBindListener(WechatBindListener wechatBindListener) {
        this.wechatBindListener = wechatBindListener;
    }

    public Activity getActivity() {
        return mActivityRef.get();
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> datas) {
        // The binder detaches first, so a later WeChat action elsewhere does not call back into
        // it.
        unregisterPlatformActionListener();
        // Only the profile request issued by bind() goes on to the server binding; any other
        // action just closes the dialog.
        if (action == Platform.ACTION_USER_INFOR) {
            bindingWechat(datas);
        } else {
            stopRefreshing();
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        unregisterPlatformActionListener();
        stopRefreshing();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        unregisterPlatformActionListener();
        stopRefreshing();
    }

    private void unregisterPlatformActionListener() {
        ShareSDK.getPlatform(Wechat.NAME).setPlatformActionListener(null);
    }

    public void bind() {
        bind(DEFAULT_REQUEST_CODE, null);
    }

    public void bind(int requestCode, Object data) {
        this.requestCode = requestCode;
        this.data = data;
        showRefreshing();
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // Dropping the stored account forces a fresh authorization, so the profile returned
        // belongs to whoever authorizes now.
        wechat.removeAccount(true);
        wechat.setPlatformActionListener(this);
        wechat.SSOSetting(true);
        // A null argument requests the authorized user's own profile; the result arrives in
        // onComplete, onError or onCancel.
        wechat.showUser(null);
    }

    //一旦微信授权成功，将这些数据去绑定Pyyx用户
    private void bindingWechat(Map<String, Object> datas) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        String unionId = (String) datas.get("unionid");
        String openId = (String) datas.get("openid");
        String nickName = (String) datas.get("nickname");
        // The sex entry must be present as an Integer because it is unboxed here; it is sent on as
        // text, so 1 becomes "1".
        int gender = (Integer) datas.get("sex");
        String avatar = (String) datas.get("headimgurl");
        final BindData bindData = new BindData(openId, unionId, nickName, avatar, String.valueOf(gender),
                "", "", "", "");
        // The dialog stays up during the request and both outcomes hide it; a failure also shows
        // the server message as a toast.
        mAccountModule.bindThirdPartyAccount(BindType.WECHAT, bindData, false, new ModuleListener<BindResult>() {
            @Override
            public void onSuccess(BindResult result) {
                stopRefreshing();
                bindWechatSuccess(bindData, result);
            }

            @Override
            public void onFailure(int code, String message) {
                stopRefreshing();
                showToast(message);
            }
        });
    }

    @Override
    public void bindWechatSuccess(BindData data, BindResult bindResult) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (wechatBindListener != null) {
            // this.data is the caller's payload from bind(), not the BindData parameter, which
            // shadows the field.
            wechatBindListener.onBindSuccess(this.requestCode, data.getNickName(), data.getAvatar(), this.data);
        }

        onRequestSuccess();
    }

    /**
     * Empty hook that runs after the listener on each successful bind, for subclasses to override.
     */
    protected void onRequestSuccess() {

    }

    public interface WechatBindListener {
        void onBindSuccess(int requestCode, String nickName, String avatar, Object data);
    }

    @Override
    public void showToast(String msg) {
        MyToast.showMsg(msg);
    }

    @Override
    public void showRefreshing() {
        mProgressDialog.show();
    }

    @Override
    public void stopRefreshing() {
        mProgressDialog.hide();
    }
}
