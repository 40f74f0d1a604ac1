/*
 * Answers connectivity questions from the active network that ConnectivityManager reports: whether
 * any network is available, whether it is Wi-Fi or mobile, and, for mobile, whether the radio type
 * counts as fast. Each query reads the active network afresh. is3G and is2G combine isMobile with
 * isFast, and isFast also consults TelephonyManager for the mobile radio type. The no-argument
 * overloads use the application instance as their context.
 */
package com.renrilin.pyyx.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.renrilin.pyyx.PyApplication;

public class NetUtils {

    /**
     * 网络是否可用
     *
     * @param context context
     */
    public static boolean isAvailable(Context context) {
        NetworkInfo info = readNetworkType(context);
        // With no active network, readNetworkType gives null and the result is false.
        return info != null ? info.isAvailable():false;
    }

    public static boolean isAvailable() {
        return isAvailable(PyApplication.getInstance());
    }

    public static boolean isWifi() {
        return isWifi(PyApplication.getInstance());
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = readNetworkType(context);        
        // A network that is present but unavailable counts as not Wi-Fi.
        return (info != null && info.isAvailable() && ConnectivityManager.TYPE_WIFI == info.getType());
    }
    //是否是Mobile
    public static boolean isMobile(Context context){
        NetworkInfo info = readNetworkType(context);
        boolean is = false;
        // The log line is written only when an available network exists; otherwise false is
        // returned without logging.
        if(info != null && info.isAvailable()){
            is = ConnectivityManager.TYPE_MOBILE == info.getType();
            ELog.d("是否是Mobile:"+is);
        }
        return is;
    }
    //是否是3g
    public static boolean is3G(Context context){
        boolean is3G = false;
        // Every mobile radio type that isFast accepts counts here, so an LTE connection also
        // reports true.
        if(isMobile(context) && isFast(context)){
            is3G = true;
        }
        ELog.d("是否是3G:"+is3G);
        return is3G;
    }
    //是否是2g
    public static boolean is2G(Context context){
        boolean is2G = false;
        // Any mobile connection whose radio type isFast rejects lands here, including unknown and
        // unlisted types.
        if(isMobile(context) && !isFast(context)){
            is2G = true;
        }
        ELog.d("是否是2G:"+is2G);
        return is2G;
    }

    private static NetworkInfo readNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when there is no active network, and each of the four callers checks for
        // that before use.
        return cm.getActiveNetworkInfo();
       }
    //是否是快速网络
    private static boolean isFast(Context context){
        boolean is = false;
        NetworkInfo info = readNetworkType(context);
        if(info != null && info.isAvailable()){
            int connectType = info.getType();
            TelephonyManager telmanager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); //获取到网络管理器
            int networkType = telmanager.getNetworkType();  //获得网络类型
            // Wi-Fi is always fast, a mobile connection is fast only for the second group of radio
            // types below, and every other connection type is not fast.
            switch(connectType){
                case ConnectivityManager.TYPE_WIFI:
                    is = true;
                    break;
                case ConnectivityManager.TYPE_MOBILE: //无线通信标准
                    switch(networkType){
                        case TelephonyManager.NETWORK_TYPE_GPRS:     //2G
                        case TelephonyManager.NETWORK_TYPE_EDGE:     //2.5G
                        case TelephonyManager.NETWORK_TYPE_CDMA:     //2G
                        case TelephonyManager.NETWORK_TYPE_1xRTT:    //一种3g技术叫做1xrtt，有的也叫它仅仅是2.5g或者2.75g（移动push 2.5G）
                        case TelephonyManager.NETWORK_TYPE_IDEN:     //2G
                            is = false;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:     //3G
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:   //3G
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:   //3.5G
                        case TelephonyManager.NETWORK_TYPE_HSDPA:    //3.5G
                        case TelephonyManager.NETWORK_TYPE_HSUPA:    //3.5G
                        case TelephonyManager.NETWORK_TYPE_HSPA:     //3.5G
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:   //3G
                        case TelephonyManager.NETWORK_TYPE_EHRPD:    //3.75G
                        case TelephonyManager.NETWORK_TYPE_LTE:     //3.9G 或者4G
                        case TelephonyManager.NETWORK_TYPE_HSPAP:    //更接近4g的3.75g
                            is = true;
                            break;
                        // Unknown and any radio type not listed above count as slow.
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        default:  
                            is = false;
                            break;
                         }
                    break;
                default:
                    is = false;
                    break;
                 }
            }
        return is;
        }
  }
