/*
 * Receives AMap location updates and stores each successful fix's longitude, latitude and altitude
 * as strings in a private SharedPreferences file named LocationCache. Static readers expose that
 * cache and return null until a successful fix has been stored. An optional callback hears about
 * an update only when its error code differs from the last one forwarded, so a run of successes
 * (code 0) or of the same failure reaches it once.
 */
package com.renrilin.pyyx.location;

import android.content.Context;
import android.content.SharedPreferences;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.utils.ELog;

public class DefaultLocationListener implements AMapLocationListener {

    private static final String KEY_LONGITUDE = "lng";
    private static final String KEY_LATITUDE = "lat";
    private static final String KEY_ALTITUDE = "alt";

    private onLocationChangedCallback mLocationCallback;
    /**
     * Error code last forwarded to the callback; it starts at -1, so the first update with code 0
     * is forwarded.
     */
    private int mOldCode = -1;

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (null != location) {

            if (location.getErrorCode() == 0) {
                ELog.d("DefaultLocationListener", String.format("received lng %f, lat %f , alt %f",
                        location.getLongitude(), location.getLatitude(), location.getAltitude())
                );
                // Coordinates are saved with String.valueOf, so 39.9 comes back as "39.9" and
                // readers must parse it; apply() writes in the background.
                SharedPreferences.Editor locationEditor = getLocationCache().edit();
                locationEditor.putString(KEY_LONGITUDE, String.valueOf(location.getLongitude()));
                locationEditor.putString(KEY_LATITUDE, String.valueOf(location.getLatitude()));
                locationEditor.putString(KEY_ALTITUDE, String.valueOf(location.getAltitude()));
                locationEditor.apply();
            }

            // This check runs for failed fixes too, so a new error code reaches the callback even
            // though the cache was left unchanged.
            if (mLocationCallback != null && location.getErrorCode() != mOldCode) {
                mOldCode = location.getErrorCode();
                mLocationCallback.onLocationChanged(location);
            }
        }
    }

    public static SharedPreferences getLocationCache() {
        return PyApplication.getInstance().getSharedPreferences("LocationCache", Context.MODE_PRIVATE);
    }

    public static String getLongitude() {
        return getLocationCache().getString(KEY_LONGITUDE, null);
    }

    public static String getLatitude() {
        return getLocationCache().getString(KEY_LATITUDE, null);
    }

    public static String getAltitude() {
        return getLocationCache().getString(KEY_ALTITUDE, null);
    }

    public void setLocationCallback(onLocationChangedCallback callback) {
        this.mLocationCallback = callback;
    }

    public interface onLocationChangedCallback {
        void onLocationChanged(AMapLocation amapLocation);
    }

}
