/*
 * Requests the read-contacts permission and forwards the outcome, and opens a permission settings
 * screen for this app. The settings intent is chosen by vendor ROM checks, falling back to an
 * in-app activity. The class is marked deprecated.
 */
package com.renrilin.pyyx.helper;

import android.content.Context;
import android.content.Intent;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.EmptyPermissionListener;
import com.renrilin.pyyx.activities.OpenContactAuthorityActivity;
import com.renrilin.pyyx.manager.PermissionManager;
import com.renrilin.pyyx.utils.PermissionUtils;

@Deprecated
public class ContactHelper {

    public static void checkReadContactPermisstion(Context context, final EmptyPermissionListener listener) {

        // Only the granted and denied outcomes are forwarded. With a null listener the request is
        // still made, but its result is dropped.
        PermissionManager.requestReadContactPermission(context, new EmptyPermissionListener() {

            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                if (listener != null) {
                    listener.onPermissionGranted(response);
                }
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                if (listener != null) {
                    listener.onPermissionDenied(response);
                }
            }
        });

    }

    public static void startIntentForContact(Context context) {
        Intent intent;
        // The checks run in order and the first matching ROM wins. When none matches, the app's
        // own OpenContactAuthorityActivity is used.
        if (PermissionUtils.isMIUI()) {
            intent = new Intent();
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The package name extra points the editor at this app.
            intent.putExtra("extra_pkgname", context.getPackageName());
        } else if (PermissionUtils.isEMUI()) {
            intent = new Intent("huawei.intent.action.HSM_PERMISSION_MANAGER");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setClassName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
        } else if (PermissionUtils.isFlyme()) {
            intent = new Intent("com.meizu.safe.security.SHOW_SECAPPLIST");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("id", 8);
        } else {
            intent = new Intent(context, OpenContactAuthorityActivity.class);
        }

        // The activity starts only when PermissionUtils.isIntentAvailable reports true. Otherwise
        // the method does nothing and tries no fallback intent.
        if (PermissionUtils.isIntentAvailable(context, intent)) {
            context.startActivity(intent);
        }
    }

}
