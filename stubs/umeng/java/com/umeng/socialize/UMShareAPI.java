// Stand-in for the Umeng social SDK entry point: sign-in is not rebuilt, so getPlatformInfo answers
// onError, deleteOauth (nothing is ever authorized) answers onComplete, and no platform app counts
// as installed. Callbacks run on the main Looper.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private final Handler main = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, 0, new UnsupportedOperationException(platform + " sign-in is not available"));
            }
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, 1, Collections.<String, String>emptyMap());
            }
        });
    }

    /**
     * Empty here, whereas the SDK passes the result on to the platform handler that started
     * sign-in or sharing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
