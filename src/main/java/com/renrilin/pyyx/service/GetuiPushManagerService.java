/*
 * A minimal started service that does no work of its own in onStartCommand and refuses binding.
 */
package com.renrilin.pyyx.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the Getui push client runs in (handed to PushManager.initialize). Pushes themselves
 * reach GetuiPushReceiverService; nothing binds to this one.
 */
public class GetuiPushManagerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it. The recreated
        // service then gets onStartCommand with a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind to this service.
        return null;
    }
}
