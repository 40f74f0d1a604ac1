/*
 * Wraps a location client set up for a single high-accuracy fix per start, with no address lookup,
 * mock locations off and Wi-Fi scanning on. It reports each result to one optional
 * LocationListener as a success flag plus longitude, latitude and altitude. Callers start it, stop
 * it and finally destroy it.
 */
package com.renrilin.common.location

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.renrilin.common.AppContext

class LocationClient{

    private val aMapLocationClient: AMapLocationClient =
        AMapLocationClient(AppContext.context)

    init {
        val aMapLocationClientOption = AMapLocationClientOption()
        aMapLocationClientOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        aMapLocationClientOption.isNeedAddress = false
        aMapLocationClientOption.isOnceLocation = true
        aMapLocationClientOption.isWifiScan = true
        aMapLocationClientOption.isMockEnable = false

        aMapLocationClient.setLocationOption(aMapLocationClientOption)

        aMapLocationClient.setLocationListener {
            // 错误码为 0 表示定位成功
            locationListener?.onLocationChanged(
                it.errorCode == 0,
                it.longitude,
                it.latitude,
                it.altitude)
        }
    }

    /**
     * Read each time a fix arrives, so it can be assigned after construction, as LocationManager
     * does; while it is null, fixes are dropped.
     */
    var locationListener : LocationListener? = null

    fun startLocation(){
        aMapLocationClient.startLocation()
    }

    fun stopLocation(){
        aMapLocationClient.stopLocation()
    }

    fun destroy(){
        aMapLocationClient.onDestroy()
    }
}
