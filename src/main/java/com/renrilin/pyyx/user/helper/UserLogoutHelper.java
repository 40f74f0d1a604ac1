/*
 * Logs the user out: it clears stored user data, notifies the registered logout listener, then
 * restarts the app at LauncherActivity in a fresh task. The listener is kept in a static field, so
 * only the last one registered is held until it is unregistered.
 */
package com.renrilin.pyyx.user.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renrilin.pyyx.user.UserConfigSetting;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.activity.LauncherActivity;

public class UserLogoutHelper {

    private static UserLogoutListener mUserLogoutListener;

    public static void resetLogin(Context context) {
        resetLogin(context, null);
    }

    public static void resetLogin(Context context, Bundle extras) {
        // Data is cleared before the listener runs, so the listener sees the logged-out state.
        clearUserInfo();
        if (mUserLogoutListener != null) {
            mUserLogoutListener.logout();
        }
        restartApp(context, extras);
    }

    private static void clearUserInfo() {
        UserPreferences.clearCurrentUser();
        UserConfigSetting.clear();
    }

    private static void restartApp(Context context, Bundle extras) {
        Intent intent = new Intent(context, LauncherActivity.class);
        // NEW_TASK lets a non-Activity context start the launcher, and CLEAR_TASK finishes the
        // activities in that task, so Back cannot return to a logged-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    public static void unregisterUserLogoutListener() {
        mUserLogoutListener = null;
    }

    public static void registerUserLogoutListener(UserLogoutListener userLogoutListener) {
        mUserLogoutListener = userLogoutListener;
    }

}
