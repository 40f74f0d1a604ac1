/*
 * Runs runtime permission requests through Dexter and answers direct permission checks. When
 * PermissionUtils.isMIUI() is true, request listeners are wrapped so that each permission reported
 * as granted is checked again through AppOps. A permission whose op is not MODE_ALLOWED then
 * reaches the caller as a denied response with the permanently-denied flag set. The two public
 * adapter classes give empty defaults and continue past the rationale step, so callers override
 * only the outcomes they need. isPermissionGranted applies the same AppOps check.
 */
package com.renrilin.pyyx.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.support.v4.app.AppOpsManagerCompat;
import android.support.v4.content.ContextCompat;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.renrilin.pyyx.PyyxLog;
import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.utils.PermissionUtils;
import com.renrilin.util.CollectionUtils;

import java.util.Iterator;
import java.util.List;

public class PermissionManager {

    /**
     * The caller's adapter is passed to Dexter as is, or behind the wrapper when isMIUI() is true;
     * either way the caller ends up receiving onPermissionsChecked.
     */
    public static void requestMultiplePermissions(Activity activity, PermissionsListenerAdapter
            listener, String... permissions) {
        MultiplePermissionsListener finalListener = listener;

        if (PermissionUtils.isMIUI()) {
            finalListener = new MIUIWrappedMultiplePermissionsListenerAdapter(listener);
        }
        Dexter.withActivity(activity)
                .withPermissions(permissions)
                .withListener(finalListener)
                .onSameThread()
                .check();
    }


    public static void requestPermission(Activity activity, PermissionListenerAdapter listener, String permission) {
        PermissionListener finalListener = listener;
        if (PermissionUtils.isMIUI()) {
            finalListener = new MIUIWrappedPermissionListenerAdapter(listener);
        }
        Dexter.withActivity(activity)
                .withPermission(permission)
                .withListener(finalListener)
                .onSameThread()
                .check();
    }


    /**
     * Asks for camera plus read and write storage in one Dexter request, so the listener gets a
     * single report covering all three.
     */
    public static void requestCameraPermission(Activity activity, PermissionsListenerAdapter listener) {
        requestMultiplePermissions(activity, listener, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    /**
     * Uses the application context and this process's uid, so it checks the app itself whichever
     * activity made the request.
     */
    private static boolean isPermissionGrantedInMIUI(String permission) {
        // 小米的权限检测是通过AppOps实现的，这里取权限对应的op
        String op = AppOpsManagerCompat.permissionToOp(permission);
        if (op == null) {
            // 没有对应的op，不做额外检查
            return true;
        } else {
            // 只有MODE_ALLOWED才算允许
            return AppOpsManagerCompat.noteOp(ApplicationHelper.getContext(),
                    op, Process.myUid(), ApplicationHelper.getContext().getPackageName()) == AppOpsManagerCompat.MODE_ALLOWED;
        }
    }


    /**
     * Wraps a multi-permission listener. Each granted permission that fails the AppOps check is
     * removed from the granted list the report returned and added as a denied response to the
     * denied list it returned. The same report object is then passed on.
     */
    private static class MIUIWrappedMultiplePermissionsListenerAdapter extends PermissionsListenerAdapter {
        private final MultiplePermissionsListener mListener;

        private MIUIWrappedMultiplePermissionsListenerAdapter(MultiplePermissionsListener listener) {
            mListener = listener;
        }

        @Override
        public void onPermissionsChecked(MultiplePermissionsReport report) {

            // 小米的权限检测是通过AppOps实现的，已授予的权限需再用AppOps确认，未通过的改为拒绝
            List<PermissionGrantedResponse> grantedResponses = report.getGrantedPermissionResponses();
            if (CollectionUtils.isNotEmpty(grantedResponses)) {
                Iterator<PermissionGrantedResponse> iterator = grantedResponses.iterator();
                while (iterator.hasNext()) {
                    String permissionName = iterator.next().getPermissionName();
                    if (!isPermissionGrantedInMIUI(permissionName)) {
                        // Removing through the iterator is what allows entries to be dropped
                        // during the loop without a ConcurrentModificationException.
                        iterator.remove();
                        List<PermissionDeniedResponse> deniedResponses = report.getDeniedPermissionResponses();
                        deniedResponses.add(PermissionDeniedResponse.from(permissionName, true));
                        PyyxLog.d("PermissionManager", "make " + permissionName + " from granted to denied.");
                    }
                }
            }

            mListener.onPermissionsChecked(report);
        }
    }

    /**
     * Single-permission counterpart: denials pass straight through, while a grant that fails the
     * AppOps check reaches the caller as onPermissionDenied instead of onPermissionGranted.
     */
    private static class MIUIWrappedPermissionListenerAdapter extends PermissionListenerAdapter {
        private final PermissionListener mListener;

        private MIUIWrappedPermissionListenerAdapter(PermissionListener listener) {
            mListener = listener;
        }

        @Override
        public void onPermissionDenied(PermissionDeniedResponse response) {
            mListener.onPermissionDenied(response);
        }

        @Override
        public void onPermissionGranted(PermissionGrantedResponse response) {
            String permissionName = response.getPermissionName();
            if (isPermissionGrantedInMIUI(permissionName)) {
                mListener.onPermissionGranted(response);
            } else {
                mListener.onPermissionDenied(PermissionDeniedResponse.from(permissionName, true));
            }
        }

    }

    /**
     * Default multi-permission listener: it ignores the report and, when a rationale would be due,
     * continues the request instead of stopping to explain.
     */
    public static class PermissionsListenerAdapter implements MultiplePermissionsListener {

        @Override
        public void onPermissionsChecked(MultiplePermissionsReport report) {


        }

        @Override
        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                       PermissionToken token) {
            token.continuePermissionRequest();
        }
    }

    /**
     * The same defaults for a single permission; subclasses override onPermissionGranted or
     * onPermissionDenied.
     */
    public static class PermissionListenerAdapter implements PermissionListener {

        @Override
        public void onPermissionGranted(PermissionGrantedResponse response) {

        }

        @Override
        public void onPermissionDenied(PermissionDeniedResponse response) {

        }

        @Override
        public void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token) {
            token.continuePermissionRequest();
        }
    }

    public static boolean isCameraPermissionGranted(Context context) {
        return isPermissionGranted(context, Manifest.permission.CAMERA);
    }

    public static boolean isAudioPermissionGranted(Context context) {
        return isPermissionGranted(context, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Needs both the normal runtime grant and, when isMIUI() is true, an allowed AppOps mode; the
     * && skips the AppOps lookup once the runtime check has failed.
     */
    private static boolean isPermissionGranted(Context context, String permission) {
        boolean granted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        return granted && (!PermissionUtils.isMIUI() || isPermissionGrantedInMIUI(permission));
    }
}
