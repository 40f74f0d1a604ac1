/*
 * Turns ShareSDK share callbacks into toasts, posted on the UI thread of an activity that is held
 * only weakly; once that activity has been collected, every callback does nothing. A finished
 * share shows a success toast unless the platform is short message. Errors are reported only for
 * action codes 8 and 9, with a separate message when the WeChat client is not installed.
 * Cancellation is ignored.
 */
package com.renrilin.pyyx.share;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.renrilin.pyyx.PyyxLog;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.views.MyToast;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class DefaultPlatformActionListener implements PlatformActionListener {

    private static final String TAG = DefaultPlatformActionListener.class.getSimpleName();
    /**
     * A weak reference lets a late share callback run without keeping a finished activity in
     * memory.
     */
    private final WeakReference<Activity> mActivityRef;

    public DefaultPlatformActionListener(Activity activity) {
        this.mActivityRef = new WeakReference<Activity>(activity);
    }

    private Activity getActivity() {
        return mActivityRef.get();
    }

    @Override
    public void onComplete(final Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // A finished SMS share shows no success toast, so only the other platforms
                    // confirm.
                    if (!platform.getName().equals(ShortMessage.NAME)) {
                        MyToast.showMsg("分享成功");
                    }
                }
            });
        }
    }

    @Override
    public void onError(final Platform platform, final int action, final Throwable throwable) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // Errors with any other action code show no toast and write no log.
                    if (action == 8 || action == 9) {
                        if (throwable instanceof WechatClientNotExistException) {
                            MyToast.showMsg(R.string.bind_error_client_not_install, MyToast.MyToastLevel.ERROR);
                        } else {
                            PyyxLog.e(TAG, throwable.toString());
                            MyToast.showMsg(R.string.share_fail);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onCancel(final Platform platform, final int action) {
    }
}
