/*
 * Runs Android runtime permission requests through the Dexter library and delivers the results to
 * caller-supplied listener adapters. When PermissionUtils.isMIUI() returns true, the listener is
 * first wrapped. The wrapper checks each permission Dexter reports as granted again against the
 * app-ops service and passes any that the check does not allow on as permanently denied. The
 * adapter base classes provide empty result callbacks and always continue the request when a
 * rationale would be shown, so callers override only what they need.
 */
package com.renrilin.common.permission;

import android.Manifest;
import android.app.Activity;
import android.os.Process;
import android.support.v4.app.AppOpsManagerCompat;

import com.karumi.dexter.Dexter;
import com.renrilin.pyyx.utils.PermissionUtils;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.renrilin.common.AppContext;
import com.renrilin.common.PyyxLog;
import com.renrilin.util.CollectionUtils;

import java.util.Iterator;
import java.util.List;

public class PermissionManager {

    /**
     * onSameThread() makes Dexter deliver callbacks on the thread that calls this method; the
     * wrapping must happen before withListener so that Dexter holds the wrapper.
     */
    public static void requestMultiplePermissions(Activity activity,
                                                  PermissionsListenerAdapter listener,
                                                  String... permissions) {
        if (PermissionUtils.isMIUI()) {
            listener = new MIUIWrappedMultiplePermissionsListenerAdapter(listener);
        }
        Dexter.withActivity(activity)
                .withPermissions(permissions)
                .withListener(listener)
                .onSameThread()
                .check();
    }

    public static void requestPermission(Activity activity, PermissionListenerAdapter listener, String permission) {
        if (PermissionUtils.isMIUI()) {
            listener = new MIUIWrappedPermissionListenerAdapter(listener);
        }
        Dexter.withActivity(activity)
                .withPermission(permission)
                .withListener(listener)
                .onSameThread()
                .check();
    }

    /**
     * Requests the camera together with external storage read and write, with all three reported
     * in a single report.
     */
    public static void requestCameraPermission(Activity activity, PermissionsListenerAdapter listener) {
        requestMultiplePermissions(activity,
                listener,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Returns true when the permission has no matching app op, since there is then nothing further
     * to check; otherwise it notes the op for this process's uid and package and accepts only
     * MODE_ALLOWED.
     */
    private static boolean isPermissionGrantedInMIUI(String permission) {
        final String opStr = AppOpsManagerCompat.permissionToOp(permission);
        if (opStr == null) {
            return true;
        }
        final int result = AppOpsManagerCompat.noteOp(AppContext.context, opStr,
                Process.myUid(), AppContext.context.getPackageName());
        return result == AppOpsManagerCompat.MODE_ALLOWED;
    }

    /**
     * Rationale callbacks reach the inherited adapter method, which continues the request, rather
     * than the wrapped listener.
     */
    private static class MIUIWrappedMultiplePermissionsListenerAdapter extends PermissionsListenerAdapter {

        private final MultiplePermissionsListener mListener;

        private MIUIWrappedMultiplePermissionsListenerAdapter(MultiplePermissionsListener listener) {
            this.mListener = listener;
        }

        @Override
        public void onPermissionsChecked(MultiplePermissionsReport report) {
            List<PermissionGrantedResponse> grantedResponses = report.getGrantedPermissionResponses();
            if (CollectionUtils.isNotEmpty(grantedResponses)) {
                // Removes entries through the iterator so the granted list can be changed while
                // walking it; the same report object is edited in place, moving each rejected
                // permission into the denied list with the permanently-denied flag set before the
                // caller sees it.
                Iterator<PermissionGrantedResponse> iterator = grantedResponses.iterator();
                while (iterator.hasNext()) {
                    String permission = iterator.next().getPermissionName();
                    if (!isPermissionGrantedInMIUI(permission)) {
                        iterator.remove();
                        report.getDeniedPermissionResponses()
                                .add(PermissionDeniedResponse.from(permission, true));

                        PyyxLog.d("PermissionManager", "make " + permission +
                                " from granted to denied.");
                    }
                }
            }

            // Called exactly once, after all corrections, whether or not any permission was moved.
            mListener.onPermissionsChecked(report);
        }
    }

    private static class MIUIWrappedPermissionListenerAdapter extends PermissionListenerAdapter {

        private final PermissionListener mListener;

        private MIUIWrappedPermissionListenerAdapter(PermissionListener listener) {
            this.mListener = listener;
        }

        @Override
        public void onPermissionDenied(PermissionDeniedResponse response) {
            // Denials need no extra check and are forwarded unchanged.
            mListener.onPermissionDenied(response);
        }

        @Override
        public void onPermissionGranted(PermissionGrantedResponse response) {
            String permission = response.getPermissionName();
            // A grant that the app-ops check rejects becomes a permanently denied response, so the
            // caller receives onPermissionDenied instead of onPermissionGranted.
            if (isPermissionGrantedInMIUI(permission)) {
                mListener.onPermissionGranted(response);
            } else {
                mListener.onPermissionDenied(PermissionDeniedResponse.from(permission, true));
            }
        }
    }

    public static class PermissionsListenerAdapter implements MultiplePermissionsListener {
        @Override
        public void onPermissionsChecked(MultiplePermissionsReport report) {

        }

        @Override
        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                       PermissionToken token) {
            // Continuing without any explanation lets the system dialog appear straight away; a
            // subclass overrides this method to show a rationale first.
            token.continuePermissionRequest();
        }
    }

    public static class PermissionListenerAdapter implements PermissionListener {

        @Override
        public void onPermissionGranted(PermissionGrantedResponse response) {

        }

        @Override
        public void onPermissionDenied(PermissionDeniedResponse response) {

        }

        @Override
        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
            token.continuePermissionRequest();
        }
    }

}
