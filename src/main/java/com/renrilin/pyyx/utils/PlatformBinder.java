/*
 * Base class for binding third-party accounts through ShareSDK. bindAccount shows a progress
 * dialog, registers this object with the named platform and asks it for user info. Every callback
 * closes the dialog only while the activity exists and is not finishing. On success, the subclass
 * turns the platform's stored data and the returned map into BindData, which goes to the listener
 * together with the subclass's BindType. setBinderListener has to be called before a bind
 * completes, since onComplete calls the listener directly.
 */
package com.renrilin.pyyx.utils;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.brivivan.data.model.BindData;
import com.brivivan.data.model.BindType;
import com.renrilin.pyyx.views.LoadingProgressDialog;

import java.util.HashMap;

public abstract class PlatformBinder implements PlatformActionListener {

    private PlatformBinderListener mBindListener;
    private Activity mActivity;

    private LoadingProgressDialog progressDlg;

    public PlatformBinder(Activity activity){
        mActivity = activity;
        progressDlg = new LoadingProgressDialog(activity);
    }

    protected abstract BindType getBindType();

    protected void bindAccount(String name) {
        progressDlg.show();
        Platform wechat = ShareSDK.getPlatform(name);
        // Clears any account that ShareSDK holds for this platform before the new request is made.
        wechat.removeAccount(true);
        wechat.setPlatformActionListener(this);
        // 调用的是 onComplete 回调
        wechat.showUser(null);
    }

    protected abstract BindData buildBindData(PlatformDb db, HashMap<String, Object> hashMap);

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // If the activity is gone or finishing, the result is dropped and the dialog is left as it
        // is.
        if (mActivity != null && !mActivity.isFinishing()) {
            mBindListener.onBindComplete(getBindType(), buildBindData(platform.getDb(), hashMap));
            bindFinished();
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (mActivity != null && !mActivity.isFinishing())
            bindFinished();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (mActivity != null && !mActivity.isFinishing())
            bindFinished();
    }

    public void bindFinished(){
        if (progressDlg.isShowing()){
            progressDlg.dismiss();
        }
    }

    public void setBinderListener(PlatformBinderListener bindListener){
        mBindListener = bindListener;
    }

    public interface PlatformBinderListener{
        void onBindComplete(BindType type, BindData data);
    }
}
