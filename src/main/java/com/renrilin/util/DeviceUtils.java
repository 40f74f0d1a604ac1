/*
 * Reads device identifiers: the ANDROID_ID secure setting, and the MAC address of the current
 * Wi-Fi connection.
 */
package com.renrilin.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

public class DeviceUtils {

    public static String readAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The Wi-Fi MAC address, or "" when it cannot be read.
     */
    public static String readMacAddress(Context context) {
        // The application context is used to get WifiManager so no activity is held by the
        // service.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String macAddress = info == null ? null : info.getMacAddress();
        // Every step above is null-guarded, so any missing piece yields "".
        return macAddress == null ? "" : macAddress;
    }
}
