/*
 * Ends the current session by clearing stored user, chat and config state, then restarts the app
 * at LauncherActivity.
 */
package com.renrilin.pyyx.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renrilin.pyyx.user.activity.LauncherActivity;
import com.renrilin.pyyx.chat.ChatManager;
import com.renrilin.pyyx.utils.UserConfigSetting;
import com.renrilin.pyyx.user.UserPreferences;

public class LogoutHelper {

    public static void resetLogin(Context context) {
        resetLogin(context, null);
    }

    public static void resetLogin(Context context, Bundle bundle) {
        // State is cleared before the restart so the relaunched launcher finds no logged-in user.
        logout();
        restartApp(context, bundle);
    }

    public static void logout() {
        UserPreferences.clearCurrentUser();
        ChatManager.getInstance().logout();
        UserConfigSetting.clear();
    }

    public static void restartApp(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LauncherActivity.class);
        // NEW_TASK with CLEAR_TASK discards the existing activity stack, so back navigation cannot
        // return to screens from the old session; NEW_TASK also allows starting from a
        // non-activity context.
        intent.setFlags(
                  Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
