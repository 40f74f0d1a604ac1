package com.renrilin.pyyx.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service handed to the Getui push client to run in (PushManager.initialize). The push client
 * here is a stand-in with no push connection, so the service has no work of its own.
 */
public class GetuiPushManagerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
