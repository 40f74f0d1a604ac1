/*
 * Decides whether to prompt for WeChat binding and runs the bind flow. checkBindWechat returns
 * true only while the user is unbound and the prompt has not been dismissed. closeWechatBind
 * records that dismissal in a private preferences file, and bind marks the user as bound once the
 * binder reports success.
 */
package com.renrilin.pyyx.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.renrilin.pyyx.utils.DefaultWechatBinder;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.utils.WechatBinder;

public class BindWechatHelper {
    private static final String KEY_IS_CLOSE_WECHAT_BIND = "is_show_wechat_bind";
    private static final String KEY_NAME = "store_person";

    public static boolean checkBindWechat(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_NAME, Context.MODE_PRIVATE);
        // Defaults to false, so a prompt that was never dismissed still shows.
        boolean isClosed = sharedPreferences.getBoolean(KEY_IS_CLOSE_WECHAT_BIND, false);
        return !UserPreferences.isBindWechat() && !isClosed;
    }

    public static void bind(Activity activity, final WechatBinder.WechatBindListener listener) {
        final WechatBinder wechatBinder = new DefaultWechatBinder(activity);
        wechatBinder.bind();
        wechatBinder.setWechatBindListener(new WechatBinder.WechatBindListener() {
            @Override
            public void onBindSuccess(int requestId, String nickName, String avatar, Object data) {
                UserPreferences.setWechatBinded(true);
                listener.onBindSuccess(requestId, nickName, avatar, data);
            }
        });
    }

    public static void closeWechatBind(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_NAME, Context.MODE_PRIVATE);
        // commit() writes synchronously, so the flag is stored before this method returns.
        sharedPreferences.edit().putBoolean(KEY_IS_CLOSE_WECHAT_BIND, true).commit();
    }
}
