/*
 * Deprecated helpers that read device information: screen display metrics, the Wi-Fi MAC address
 * and the Android ID. The variants without a context use the application instance.
 */
package com.renrilin.pyyx.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.renrilin.pyyx.PyApplication;

@Deprecated
public class ResourceReader {

    /**获取屏幕各项数值 */
    public static DisplayMetrics getDisplay(Context context){
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager WM = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        // Fills a fresh DisplayMetrics from the default display of the context's window manager.
        WM.getDefaultDisplay().getMetrics(metrics);
        return  metrics;
    }
    
    /** 获取MAC地址 */
    public static String readMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        String macAddress = info.getMacAddress();
        // A null MAC address becomes an empty string, so the method never returns null.
        if (macAddress == null) {
            ELog.d("======>取不到MAC地址");
            macAddress = "";
        }
        ELog.d("======>MAC地址:" + macAddress);
        return macAddress;
    }

    public static String readMacAddress() {
        return readMacAddress(PyApplication.getInstance());
    }

    //获取手机的identify
    public static String readAndroidId() {
        // The Android ID is read from secure settings through the application's content resolver.
        return Settings.Secure.getString(PyApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
