/*
 * Static registry that maps request codes to bind callbacks, for PlatformBindActivity to notify.
 * The instance is created lazily, so the map is empty until first use. A dispatched callback is
 * removed right after it runs. Any end of the bind flow also unregisters its code, so each
 * registration fires at most once.
 */
package com.renrilin.pyyx.socialshare;

import android.util.SparseArray;

import com.renrilin.pyyx.user.api.model.BindResult;
import com.renrilin.pyyx.user.api.model.BindType;

final class PlatformBindDispatcher {
    private static PlatformBindDispatcher mInstance;
    /**
     * One callback per request code; registering twice under the same code keeps only the latest.
     */
    private SparseArray<BindCallback> mBindCallbackSparseArray = new SparseArray<>();

    private PlatformBindDispatcher() {
    }

    private static void checkInstanceNotNull() {
        if (mInstance == null) {
            mInstance = new PlatformBindDispatcher();
        }
    }

    static void dispatchCallback(int requestCode, BindType bindType, BindResult bindResult) {
        checkInstanceNotNull();
        // No callback under this code means the result is dropped silently.
        BindCallback callback = mInstance.mBindCallbackSparseArray.get(requestCode);
        if (callback==null){
            return;
        }
        callback.onPlatformBind(bindType, bindResult);
        // Removed after firing, so a later dispatch with the same code does nothing until someone
        // registers again.
        unregisterCallback(requestCode);
    }

    static void registerCallback(int requestCode, BindCallback callback) {
        checkInstanceNotNull();
        mInstance.mBindCallbackSparseArray.put(requestCode, callback);
    }

    static void unregisterCallback(int requestCode) {
        checkInstanceNotNull();
        mInstance.mBindCallbackSparseArray.delete(requestCode);
    }
}
