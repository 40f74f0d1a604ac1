/*
 * Checks contact and location permissions and opens a permission settings screen. The screen is
 * chosen by detecting the device's Android variant from system build properties or, for isFlyme, a
 * reflective Build lookup. showPermissionDeniedDialog is the usual entry point: its confirm button
 * leads to startPermissionManagerIntent. That method uses the first matching vendor intent and
 * starts it only when some activity can handle it. Before Android M, contact access is probed with
 * an actual query instead of a permission check.
 */
package com.renrilin.pyyx.utils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renrilin.pyyx.R;
import com.renrilin.util.StringUtils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

public class PermissionUtils {

    /**
     * System property keys; a non-empty value for one of them is taken to mean the device runs
     * that variant.
     */
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    private static final String KEY_EMUI_VERSION_NAME = "ro.build.version.emui";

    private static final String MIUI_VERSION_NAME_V5 = "V5";

    private static final String MIUI_VERSION_NAME_V6 = "V6";

    private static final String MIUI_VERSION_NAME_V7 = "V7";

    private static final String MIUI_VERSION_NAME_V8 = "V8";

    private static final String EMUI_VERSION_V3 = "EmotionUI_3.0";

    /**
     * MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which is what
     * startActivity needs to resolve an implicit intent.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    public static boolean isIntentAvailable(Context context, String action) {
        return isIntentAvailable(context, new Intent(action));
    }

    /**
     * Any non-empty version name counts, whatever version it names.
     */
    public static boolean isMIUI() {
        String versionName = getMIUIVersionName();
        return StringUtils.isNotEmpty(versionName);

    }

    /**
     * An IOException while reading the properties leaves the name null, which isMIUI treats as not
     * matching.
     */
    private static String getMIUIVersionName() {
        BuildProperties prop;
        String versionName = null;
        try {
            prop = BuildProperties.newInstance();
            versionName = prop.getProperty(KEY_MIUI_VERSION_NAME);
        } catch (IOException e) {
        }
        return versionName;
    }

    private static String getBuildProperty(String key){
        BuildProperties prop;
        String property = null;
        try {
            prop = BuildProperties.newInstance();
            property = prop.getProperty(key);
        } catch (IOException e) {
        }
        return property;
    }

    /**
     * getMethod throws when Build has no hasSmartBar method, so this returns true only when that
     * method exists. Any exception gives false.
     */
    public static boolean isFlyme() {
        try {
            final Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (Exception e){
            return false;
        }
    }

    public static boolean isEMUI(){
        String versionName = getEMUIVersionName();
        return StringUtils.isNotEmpty(versionName);
    }

    private static String getEMUIVersionName(){
        return getBuildProperty(KEY_EMUI_VERSION_NAME);
    }


    /**
     * From Android M the runtime grant is checked directly. Earlier versions grant permissions at
     * install time, so access is probed with checkReadContacts instead.
     */
    public static boolean hasReadContactPermission(Context context) {
        boolean granted = true;
        if (isAndroidM()) {
            granted = (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                    == PackageManager.PERMISSION_GRANTED);
        } else {
            granted = checkReadContacts(context);
        }

        return granted;
    }

    /**
     * Only fine location is checked; a grant for coarse location alone gives false.
     */
    public static boolean hasLocationPermission(Context context){
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Access counts as granted only if at least one contact row comes back. An empty address book,
     * a null cursor and any exception during the query all give false.
     */
    private static boolean checkReadContacts(Context context) {
        int count = 0;
        try {
            ContentResolver resolver = context.getContentResolver();

            Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI,
                    new String[]{ContactsContract.Data.CONTACT_ID},
                    null, null, null);

            if (cursor != null) {
                count = cursor.getCount();
                cursor.close();
            }
        } catch (Exception e) {
        }
        return (count > 0);
    }

    public static boolean isAndroidM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Only the confirm button has a handler: it closes the dialog and then opens the settings
     * screen. Cancel just closes the dialog.
     */
    public static void showPermissionDeniedDialog(Context context, @StringRes int titleId, @StringRes int contentId) {
        new MaterialDialog.Builder(context)
                .title(titleId)
                .content(contentId)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .negativeColor(ContextCompat.getColor(context, R.color.black_4))
                .positiveColor(ContextCompat.getColor(context, R.color.green_1))
                .onPositive(((dialog, which) -> {
                    dialog.dismiss();
                    startPermissionManagerIntent(context);
                }))
                .show();
    }

    /**
     * The checks run in a fixed order and the first match wins. A device with both the MIUI
     * property and hasSmartBar gets the MIUI intent. The fallback opens the system app-details
     * page for this package through a "package:" URI.
     */
    public static void startPermissionManagerIntent(Context context) {
        Intent intent;
        if (isMIUI()) {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("extra_pkgname", context.getPackageName());
        } else if (isEMUI()){
            intent = new Intent("huawei.intent.action.HSM_PERMISSION_MANAGER");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setClassName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
        } else if (isFlyme()){
            intent = new Intent("com.meizu.safe.security.SHOW_SECAPPLIST");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("id", 8);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
        }

        // Starting an intent that no activity resolves would throw ActivityNotFoundException. If
        // the chosen intent does not resolve, nothing opens, and no other intent is tried.
        if (isIntentAvailable(context, intent)) {
            context.startActivity(intent);
        }
    }
}
