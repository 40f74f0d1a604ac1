/*
 * Keeps one shared location client and a list of listeners, caches each successful fix, and
 * separately turns coordinates into an address. getLocationClient creates the client lazily and
 * hands it a DefalutLocationListener holding the same list object, so listeners registered later
 * are still reached. Each fix is saved to the LocationCache preferences on success and then passed
 * to every listener. fetchAddress does not use the client; it runs its own asynchronous
 * reverse-geocode query.
 */
package com.renrilin.common.location

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.renrilin.common.AppContext

object LocationManager {

    private const val KEY_LONGITUDE = "lng"
    private const val KEY_LATITUDE = "lat"
    private const val KEY_ALTITUDE = "alt"
    private const val LOCATION_KEY = "LocationCache"
    const val KEY = "LocationManager"

    /**
     * Null until the first startLocation and again after destroy; the next startLocation builds a
     * fresh client.
     */
    private var locationClient: LocationClient? = null

    private val locationListeners = ArrayList<LocationListener>()

    /**
     * Clears the listeners too, so callers must register again before the next startLocation to
     * hear any fixes.
     */
    fun destroy() {
        locationListeners.clear()
        locationClient?.destroy()
        locationClient = null
    }

    fun startLocation() {
        getLocationClient().startLocation()
    }

    /**
     * Returns the manager for chaining, e.g. registerLocationListener(l).startLocation(). A
     * listener added twice is called twice per fix, and one unregister removes only one copy.
     */
    fun registerLocationListener(listener: LocationListener) : LocationManager {
        locationListeners.add(listener)
        return this
    }

    fun unregisterLocationListener(listener: LocationListener) {
        locationListeners.remove(listener)
    }

    private fun getLocationClient(): LocationClient {
        if (locationClient == null) {
            locationClient = LocationClient()
                .apply {
                    locationListener =
                        DefalutLocationListener(
                            locationListeners
                        )
                }
        }

        return locationClient!!
    }

    /**
     * Values are stored as the Double's string form, e.g. 116.397 becomes "116.397". The getters
     * below return null until the first successful fix, and a failed fix leaves the last
     * successful values in place.
     */
    fun getLocationCache(): SharedPreferences {
        return AppContext.context
            .getSharedPreferences(LOCATION_KEY, Context.MODE_PRIVATE)
    }

    fun getLongitude(): String? {
        return getLocationCache()
            .getString(KEY_LONGITUDE, null)
    }

    fun getLatitude(): String? {
        return getLocationCache()
            .getString(KEY_LATITUDE, null)
    }

    fun getAltitude(): String? {
        return getLocationCache()
            .getString(KEY_ALTITUDE, null)
    }

    /**
     * 根据坐标经纬度查询当前位置的地址
     * @param context 上下文
     * @param latitude 纬度
     * @param longitude 经度
     * @param callback 当前地址，错误码等信息， 需要实现该回调函数
     */
    fun fetchAddress(context: Context, latitude: Double, longitude: Double, callback: AddressCallback?) {
        // 逆地理编码Service声明
        val geocodeSearch = GeocodeSearch(context)
        //定义经纬度点
        val latLonPoint = LatLonPoint(latitude, longitude)
        //声明地址查询参数
        val regeocodeQuery = RegeocodeQuery(
            latLonPoint,
            0f,
            // 坐标系类型：高德坐标系
            GeocodeSearch.AMAP
        )
        //设置查询回调
        geocodeSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onRegeocodeSearched(result: RegeocodeResult?, code: Int) {
                // A non-success code or a missing result both go to fetchFailure, with a
                // GeocodeResult built from nulls because this path has no forward-geocode result.
                if (code != AMapException.CODE_AMAP_SUCCESS || result == null) {
                    callback?.fetchFailure(code, GeocodeResult(null, null))
                    return
                }
                val address = result.regeocodeAddress
                if (null != callback) {
                    //执行回调
                    callback.address(address)
                }
            }

            // Only a reverse query is issued here, so a forward-geocode reply is passed on as a
            // failure with its own code and result.
            override fun onGeocodeSearched(result: GeocodeResult, code: Int) {
                if (null != callback) {
                    callback.fetchFailure(code, result)
                }
            }
        })
        //异步获取当前坐标的地址
        geocodeSearch.getFromLocationAsyn(regeocodeQuery)
    }

    private class DefalutLocationListener(val locationListeners: List<LocationListener>) :
        LocationListener {

        override fun onLocationChanged(
                isSuccess: Boolean,
                lng: Double,
                lat: Double,
                alt: Double
        ) {
            Log.d(
                KEY, String.format(
                    "onLocationChanged received lng %f, lat %f , alt %f", lng, lat, alt
                )
            )

            // The cache is written only for a successful fix.
            if (isSuccess) {
                getLocationCache().edit()
                    .putString(KEY_LONGITUDE, lng.toString())
                    .putString(KEY_LATITUDE, lat.toString())
                    .putString(KEY_ALTITUDE, alt.toString())
                    .apply()
            }

            // The loop runs over the shared ArrayList itself, so a listener must not register or
            // unregister during it, which would throw ConcurrentModificationException.
            for (locationListener in locationListeners) {
                locationListener.onLocationChanged(isSuccess, lng, lat, alt)
            }
        }
    }
}
