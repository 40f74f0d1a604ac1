/*
 * Reports the outcome of a WeChat binding with short toasts: errors and cancellations during the
 * user-info action, and a success message when requestCode is 0. The error and cancel overrides
 * run the superclass handler first.
 */
package com.renrilin.pyyx.utils;

import android.app.Activity;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.ApplicationHelper;

public class DefaultWechatBinder extends WechatBinder {
    public DefaultWechatBinder(Activity activity) {
        super(activity);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        super.onError(platform, i, throwable);
        final int msgRes;
        // Other action codes pass through with no toast. Only ACTION_USER_INFOR picks a message,
        // and a missing WeChat client gets its own message, separate from every other failure.
        if (i == Platform.ACTION_USER_INFOR) {
            if (throwable instanceof WechatClientNotExistException) {
                msgRes = R.string.bind_error_client_not_install;
            } else {
                msgRes = R.string.auth_error;
            }
            toast(msgRes);
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        super.onCancel(platform, i);
        if (i == Platform.ACTION_USER_INFOR) {
            toast(R.string.auth_cancel);
        }
    }

    @Override
    protected void onRequestSuccess() {
        if (requestCode == 0) {
            toast(R.string.bind_success);
        }
    }

    private void toast(final int msgRes) {
        // With no activity the toast is skipped. It is posted to the UI thread, so the thread the
        // platform callback arrives on does not matter, and it is built with the application
        // context rather than the activity.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ApplicationHelper.getContext(), msgRes, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
