/*
 * Reacts to three account broadcasts, but only while UserPreferences reports a logged-in user;
 * otherwise every action is ignored. The invalid-account and reset-login actions both go through
 * UserLogoutHelper.resetLogin, and the avatar-reset action opens AvatarAuditActivity.
 */
package com.renrilin.pyyx;

import activity.AvatarAuditActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.helper.UserLogoutHelper;

public class AccountReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent data) {

        String action = data.getAction();
        if ("com.renrilin.pyyx.action.ACCOUNT_INVALID".equals(action) && UserPreferences.isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("key_from", "com.renrilin.pyyx.action.ACCOUNT_INVALID");
            UserLogoutHelper.resetLogin(context, bundle);

        } else if ("com.renrilin.pyyx.action.ACCOUNT_RESET_LOGIN".equals(action) && UserPreferences.isLogin()) {

            UserLogoutHelper.resetLogin(context);
        } else if ("com.renrilin.pyyx.action.RESET_USER_AVATAR".equals(action) && UserPreferences.isLogin()) {

            Intent intent = new Intent(context, AvatarAuditActivity.class);
            // A receiver's Context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
