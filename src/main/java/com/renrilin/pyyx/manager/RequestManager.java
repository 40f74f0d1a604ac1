/*
 * Sets up the shared networking layer and signs each request. init reads the stored ApiType and
 * resets it to release when the version changed. It then gives Network an ApiConfig with a header
 * supplier, the host URL, a Gson converter and a result filter. getRequestHeader collects device,
 * location, time and session values plus a token from createToken.
 */
package com.renrilin.pyyx.manager;

import android.content.SharedPreferences;
import android.os.Build;

import api.ApiConfig;
import api.Network;

import com.renrilin.pyyx.ApiType;
import com.renrilin.pyyx.PyyxLog;
import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.helper.RequestHelper;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.util.DeviceUtils;
import com.renrilin.common.util.SecurityUtil;
import com.renrilin.util.StringUtils;

import com.renrilin.pyyx.user.filter.GlobalRequestFilter;

import com.renrilin.common.request.PyyxGsonConverter;
import com.renrilin.common.request.RequestDateProvider;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.renrilin.common.location.LocationManager;

public class RequestManager {

    private static final String API_DOMIAN_TYPE = "api_domain_type";
    private static final String KEY_DOMIAN_TYPE = "key_domain_type";
    private static final String PRIVATE_KEY = "YOUR_PRIVATE_KEY";

    /**
     * Created lazily by getInstance; after destroy the next getInstance builds a new instance
     * whose mApiType and apiConfig start out null.
     */
    private static RequestManager mRequestManager;
    private ApiType mApiType;
    private static final String TAG = RequestManager.class.getSimpleName();
    /**
     * Kept after init so changeApiType can change the host on the same config Network was given;
     * null before init.
     */
    private ApiConfig apiConfig;

    public static RequestManager getInstance() {
        if (mRequestManager == null) {
            mRequestManager = new RequestManager();
        }
        return mRequestManager;
    }

    public static void destroy() {
        mRequestManager = null;
    }

    public void init(boolean isChangeVersion) {
        PyyxLog.d(TAG, "application init isChangeVersion=" + isChangeVersion);
        // Clearing the stored type on a version change stops a previously chosen environment from
        // carrying over, so the next line reads back release.
        if (isChangeVersion) {
            setApiType(null);
        }
        mApiType = getApiType();

        // The header method is passed as a reference, so values such as the time and token are
        // produced each time it is invoked, not fixed at init.
        ApiConfig.Builder apiConfigBuilder = new ApiConfig.Builder()
                .commonHeader(this::getRequestHeader)
                .hostUrl(getRequestDomainUrl())
                .JsonConverter(new PyyxGsonConverter());
        apiConfig = apiConfigBuilder
                .filterResultOnAsync(GlobalRequestFilter.INSTANCE::filterResult)
                .build();
        Network.init(apiConfig);
    }

    private void setApiType(ApiType apiType) {
        SharedPreferences sharedPreferences = ApplicationHelper.getContext().getSharedPreferences(API_DOMIAN_TYPE, 0);
        if(apiType != null) {
            mApiType = apiType;
            sharedPreferences.edit().putString(KEY_DOMIAN_TYPE, apiType.getBuildType()).apply();
        } else {
            mApiType = ApiType.getApiType("release");
            // Storing null removes the key, so later getApiType calls also fall back to the
            // release default.
            sharedPreferences.edit().putString(KEY_DOMIAN_TYPE, null).apply();
        }
    }

    public void changeApiType(ApiType apiType) {
        setApiType(apiType);
        // Before init there is no config to update, and init later picks up the stored choice.
        if (apiConfig != null) {
            apiConfig.setHostUrl(getRequestDomainUrl());
        }
    }

    public ApiType getApiType() {
        SharedPreferences sharedPreferences = ApplicationHelper.getContext().getSharedPreferences(API_DOMIAN_TYPE, 0);
        String buildType = sharedPreferences.getString(KEY_DOMIAN_TYPE, "release");
        PyyxLog.d(TAG, "changeApiDomain buildType=" + buildType);
        return ApiType.getApiType(buildType);
    }

    public Map<String, String> getRequestHeader(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<String, String>();
        }

        // Copied into a LinkedHashMap because createToken requires that type; the cast on the
        // token line relies on it.
        Map<String, String> signParams = new LinkedHashMap<String, String>(params);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("PYYX-MAC", StringUtils.getValidateValue(DeviceUtils.readMacAddress(ApplicationHelper.getContext()), ""));
        headers.put("PYYX-UDID", StringUtils.getValidateValue(DeviceUtils.readAndroidId(ApplicationHelper.getContext()), ""));
        headers.put("PYYX-MODEL", android.os.Build.MODEL);
        headers.put("PYYX-OS-VERSION", "android " + android.os.Build.VERSION.RELEASE);
        headers.put("PYYX-APP-VERSION", "2.5.5");
        headers.put("PYYX-APP-BRANCH", "com.renrilin.pyyx".substring("com.renrilin.pyyx".lastIndexOf(".") + 1));
        headers.put("PYYX-CHANNEL-ID", "wandoujia");
        headers.put("PYYX-GPS-LAT", StringUtils.getValidateValue(LocationManager.INSTANCE.getLatitude(), ""));
        headers.put("PYYX-GPS-LNG", StringUtils.getValidateValue(LocationManager.INSTANCE.getLongitude(), ""));
        headers.put("PYYX-GPS-ALT", StringUtils.getValidateValue(LocationManager.INSTANCE.getAltitude(), ""));
        // One timestamp feeds both PYYX-TIME and the token, so the two always match.
        long time = RequestDateProvider.INSTANCE.getRequestServerTimeStamp();
        headers.put("PYYX-TIME", String.valueOf(time));
        headers.put("PYYX-TOKEN", createToken((LinkedHashMap<String, String>) signParams, time));
        headers.put("PYYX-SESSID", UserPreferences.getToken());

        if (StringUtils.isNotEmpty(ApplicationHelper.getIMEI())) {
            headers.put("PYYX-IMEI", ApplicationHelper.getIMEI());
        }
        return headers;
    }

    public Map<String, String> getWebRequestHeader() {
        // Passing null signs an empty parameter set, and the session id is then dropped from the
        // result.
        Map<String, String> headers = getRequestHeader(null);
        headers.remove("PYYX-SESSID");
        return headers;
    }

    public long getUserId() {
        return UserPreferences.getCurrentUserId();
    }

    private String getApiDomain() {
        if (mApiType == null) {
            mApiType = getApiType();
        }
        return mApiType.getApiDomain();
    }

    public String getRequestDomainUrl() {
        return RequestHelper.getHttpProtocol() + getApiDomain();
    }

    /**
     * Example: params {b=2, a=1} and time 1000 give the source "a=1&b=2" and then
     * md5(md5("a=1&b=2") + "1000" + PRIVATE_KEY), so insertion order never changes the token.
     */
    public static String createToken(LinkedHashMap<String, String> params, long time) {
        String[] keys = getMapSortKeys(params);
        String md5Source = getParamString(params, keys);
        String token = SecurityUtil.md5(SecurityUtil.md5(md5Source) + time + PRIVATE_KEY);
        return token;
    }

    /**
     * Joins keys in the given order as key=value pairs separated by & without URL encoding; a key
     * absent from the map appends the text "null", and null or empty keys give an empty string.
     */
    public static String getParamString(LinkedHashMap<String, String> map, String[] keys) {
        StringBuilder sb = new StringBuilder();
        if (keys != null && keys.length > 0) {
            for (int i = 0; i < keys.length; i++) {
                String key = keys[i];
                String val = map.get(key);
                if (i > 0) {
                    sb.append("&");
                }
                sb.append(key);
                sb.append("=");
                sb.append(val);
            }
        }
        return sb.toString();
    }

    /**
     * Sorts by String natural order, which is case-sensitive, so "Z" comes before "a"; a null key
     * in the map would make the sort throw NullPointerException.
     */
    public static String[] getMapSortKeys(LinkedHashMap<String, String> map) {
        String[] keys = map.keySet().toArray(new String[]{});
        Arrays.sort(keys);
        return keys;
    }

}
