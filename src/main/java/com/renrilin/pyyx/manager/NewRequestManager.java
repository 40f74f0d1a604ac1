/*
 * Supplies the shared request layer with headers, the user id and the API base address for every
 * request. init registers the instance with RequestParamsProvider, and getRequestHeader is then
 * called with each request's parameters. It adds device and location headers plus a signed token
 * built from the key-sorted parameters, the server timestamp and PRIVATE_KEY. destroy unregisters
 * the instance, clears RequestFilter and drops the singleton.
 */
package com.renrilin.pyyx.manager;

import android.os.Build;

import com.brivivan.data.request.IRequestParams;
import com.brivivan.data.request.RequestFilter;
import com.brivivan.data.request.RequestParamsProvider;
import com.renrilin.common.util.SecurityUtil;
import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.helper.RequestHelper;
import com.renrilin.pyyx.location.DefaultLocationListener;
import com.renrilin.pyyx.utils.ResourceReader;
import com.renrilin.pyyx.user.UserPreferences;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class NewRequestManager implements IRequestParams{
    private static final String PRIVATE_KEY = "<PRIVATE_KEY>";

    private static NewRequestManager mRequestManager;

    public static NewRequestManager getInstance(){
        if (mRequestManager == null) {
            mRequestManager = new NewRequestManager();
        }
        return mRequestManager;
    }

    public static void destroy(){
        RequestParamsProvider.unregisterNewRequestParams();
        RequestFilter.clear();
        mRequestManager = null;
    }

    public void init(){
        RequestParamsProvider.registerNewRequestParams(this);
    }

    @Override
    public Map<String, String> getRequestHeader(Map<String, String> params) {
        LinkedHashMap<String, String> requestParams = new LinkedHashMap<>(params);

        Map<String, String> headMap = new HashMap<>();

        String appId = "com.renrilin.pyyx";

        headMap.put("PYYX-MAC", StringUtils.getValidateValue(ResourceReader.readMacAddress(), ""));
        headMap.put("PYYX-UDID", StringUtils.getValidateValue(ResourceReader.readAndroidId(), ""));
        headMap.put("PYYX-MODEL", Build.MODEL);
        headMap.put("PYYX-OS-VERSION", "android " + Build.VERSION.RELEASE);
        headMap.put("PYYX-APP-VERSION", "2.0.1");
        // Keeps the text after the last dot of the app id, so "com.renrilin.pyyx" becomes "pyyx".
        headMap.put("PYYX-APP-BRANCH", appId.substring(appId.lastIndexOf(".") + 1));
        headMap.put("PYYX-CHANNEL-ID", "yingyongbaotoufang");
        headMap.put("PYYX-GPS-LAT", StringUtils.getValidateValue(DefaultLocationListener.getLatitude(), ""));
        headMap.put("PYYX-GPS-LNG", StringUtils.getValidateValue(DefaultLocationListener.getLongitude(), ""));
        headMap.put("PYYX-GPS-ALT", StringUtils.getValidateValue(DefaultLocationListener.getAltitude(), ""));

        // The same timestamp is written to PYYX-TIME and mixed into the token, so the two headers
        // always agree.
        long time = RequestParamsProvider.getRequestServerTimeStamp();

        headMap.put("PYYX-TIME", String.valueOf(time));
        headMap.put("PYYX-TOKEN", createToken(requestParams, time));
        headMap.put("PYYX-SESSID", UserPreferences.getToken());
        return headMap;
    }

    @Override
    public long getUserId() {
        return UserPreferences.getCurrentUserId();
    }

    @Override
    public String getRequestDomainUrl() {
        return RequestHelper.getHttpProtocol() + "api.service.example";
    }

    /**
     * Hashes twice: first the sorted key=value string, then that digest followed by the time and
     * PRIVATE_KEY. For params {b=2, a=1} and time 100, the first input is "a=1&b=2" and the second
     * is md5("a=1&b=2") + "100" + PRIVATE_KEY.
     */
    public static String createToken(LinkedHashMap<String, String> requestParams, long time) {
        //获取按参数名排序后的请求参数字符串
        String paramString = getParamString(requestParams, getMapSortKeys(requestParams));
        //第一次md5加密
        String paramSign = SecurityUtil.md5(paramString);
        //第二次md5加密(摘要、时间戳与私钥拼接后加密)
        return SecurityUtil.md5(paramSign + time + PRIVATE_KEY);
    }

    //获取请求参数字符串格式(key=value,以&连接)
    public static String getParamString(LinkedHashMap<String, String> requestParams, String[] sortKeys) {
        StringBuilder stringBuilder = new StringBuilder();
        if (sortKeys != null && sortKeys.length > 0) {
            for (int i = 0; i < sortKeys.length; i++) {
                String key = sortKeys[i];
                // A null value is written as the text "null" by StringBuilder.append, and that
                // text becomes part of the signed string.
                String value = requestParams.get(key);
                // The separator comes before every pair except the first, so keys a and b give
                // "a=1&b=2" with no trailing &.
                if (i > 0) {
                    stringBuilder.append("&");
                }
                stringBuilder.append(key).append("=").append(value);
            }
        }
        return stringBuilder.toString();
    }

    //获取经过排序的map 参数名称数组
    public static String[] getMapSortKeys(LinkedHashMap<String, String> requestParams) {
        // String sorting is case-sensitive by character code, so "Z" sorts before "a" and the
        // server must use the same order.
        String[] keyArray = requestParams.keySet().toArray(new String[]{});
        Arrays.sort(keyArray);
        return keyArray;
    }
}
