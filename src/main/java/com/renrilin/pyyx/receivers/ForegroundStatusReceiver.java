/*
 * Listens for the app's foreground-status broadcast. When the app comes to the foreground with a
 * user logged in, it posts an EnterForegroundEvent on the default EventBus; other cases are only
 * logged.
 */
package com.renrilin.pyyx.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renrilin.pyyx.PyyxLog;
import com.renrilin.pyyx.event.EnterForegroundEvent;
import com.renrilin.pyyx.user.UserPreferences;

import de.greenrobot.event.EventBus;

public class ForegroundStatusReceiver extends BroadcastReceiver {

    private static final String TAG = ForegroundStatusReceiver.class.getSimpleName();

    public ForegroundStatusReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("com.brivivan.android.action.ForegroundStatusChange".equals(action)) {
            // A missing extra reads as false, so that broadcast is treated as a move to the
            // background.
            boolean inForeground = intent.getBooleanExtra("inForeground", false);

            PyyxLog.d(TAG, "ForegroundStatusReceiver", " inForeground=" + inForeground);

            // Coming to the foreground while logged out matches neither branch and does nothing.
            if (inForeground && UserPreferences.isLogin()) {
                PyyxLog.d(TAG, "ForegroundStatusReceiver", "inForeground and login");

                EventBus.getDefault().post(new EnterForegroundEvent());
            } else if (!inForeground) {
                PyyxLog.d(TAG, "ForegroundStatusReceiver", "not inForeground");
            }
        }
    }
}
