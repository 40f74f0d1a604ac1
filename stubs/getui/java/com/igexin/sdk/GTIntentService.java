// Stand-in for the Getui receiver service: a start intent built by PushManager.deliver hands its
// message to onReceiveMessageData.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
    static final String EXTRA_MESSAGE = "com.igexin.sdk.message";

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only message data is ever passed on; the real SDK also calls back with the client id,
        // online state, service pid and command results.
        if (intent != null && intent.getSerializableExtra(EXTRA_MESSAGE) instanceof GTTransmitMessage) {
            onReceiveMessageData(this, (GTTransmitMessage) intent.getSerializableExtra(EXTRA_MESSAGE));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
