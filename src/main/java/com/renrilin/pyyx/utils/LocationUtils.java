/*
 * Wraps a single lazily built AMap location client, set up for one high-accuracy fix with no
 * address lookup. Results go to a DefaultLocationListener that carries the stored callback.
 * setLocationCallback has to run before the first start, or after destroyLocation, because the
 * callback is copied into the listener only when the client is built. destroyLocation releases the
 * client and clears both fields, so the next call builds a fresh one.
 */
package com.renrilin.pyyx.utils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.location.DefaultLocationListener;

public class LocationUtils {
    private static AMapLocationClient mLocationClient;
    private static DefaultLocationListener.onLocationChangedCallback mLocationCallback;

    private static AMapLocationClient getLocationClient(){
        if(mLocationClient == null){
            DefaultLocationListener mLocationListener = new DefaultLocationListener();
            // Takes the callback that is current at build time; later setLocationCallback calls do
            // not reach this listener.
            mLocationListener.setLocationCallback(mLocationCallback);
            //初始化定位
            mLocationClient = new AMapLocationClient(ApplicationHelper.getContext());
            mLocationClient.setLocationListener(mLocationListener);
            //初始化AMapLocationClientOption对象
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setNeedAddress(false);

            //设置仅获取一次定位结果
            mLocationOption.setOnceLocation(true);
            //设置是否可以连续wifi请求
            mLocationOption.setWifiActiveScan(true);

            //是否允许返回模拟数据
            mLocationOption.setMockEnable(false);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(500);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);

        }
        return mLocationClient;
    }

    public static void setLocationCallback(DefaultLocationListener.onLocationChangedCallback locationCallback){
        mLocationCallback = locationCallback;
    }

    public static void startLocation(){
        getLocationClient().startLocation();
    }

    public static void stopLocation(){
        getLocationClient().stopLocation();
    }

    /**
     * If no client exists yet, getLocationClient builds one here only for it to be destroyed.
     */
    public static void destroyLocation(){
        getLocationClient().onDestroy();
        mLocationClient = null;
        mLocationCallback = null;
    }

}
