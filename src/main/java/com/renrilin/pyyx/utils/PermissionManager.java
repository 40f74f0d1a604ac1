/*
 * Wraps Dexter to check the contacts and location permissions and reports each result to a Dexter
 * PermissionListener. initialize must run before any Dexter-based check.
 */
package com.renrilin.pyyx.utils;

import android.Manifest;
import android.content.Context;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.PermissionListener;

/**
 * A Manager of Permission checker util
 *
 * @see PermissionUtils
 */
public class PermissionManager {

    public static void initialize(Context context) {
        Dexter.initialize(context);
    }

    /**
     * Check Read Contact Permission
     */
    public static void checkReadContactPermission(Context context, PermissionListener listener) {
        // On Android M and later Dexter does the check, but the call is skipped while a Dexter
        // request is already open, and the listener then gets no callback.
        if (PermissionUtils.isAndroidM()) {
            if (!Dexter.isRequestOngoing()) {
                Dexter.checkPermission(listener, Manifest.permission.READ_CONTACTS);
            }
        } else {
            // Below M the answer comes at once from PermissionUtils, and a denial is marked as
            // permanent.
            if (PermissionUtils.hasReadContactPermission(context)) {
                listener.onPermissionGranted(PermissionGrantedResponse.from(Manifest.permission.READ_CONTACTS));
            } else {
                listener.onPermissionDenied(PermissionDeniedResponse.from(Manifest.permission.READ_CONTACTS, true));
            }
        }
    }

    /**
     * Check Location Permission
     */
    public static void checkLocationPermission(PermissionListener listener) {
        // Unlike the contacts check, this always goes through Dexter, with no version branch and
        // no guard for an ongoing request.
        Dexter.checkPermission(listener, Manifest.permission.ACCESS_FINE_LOCATION);
    }
}
