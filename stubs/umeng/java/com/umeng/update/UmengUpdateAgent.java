// Stand-in for the Umeng update SDK: no update server is rebuilt, so a check finds nothing.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
    private static boolean updateOnlyWifi = true;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void update(Context context) {
        Log.i("UmengUpdateAgent", "update check: not available (onlyWifi=" + updateOnlyWifi + ")");
    }
}
