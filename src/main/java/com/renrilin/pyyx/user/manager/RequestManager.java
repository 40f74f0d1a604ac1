/*
 * Builds and holds the app's network setup. init reads the stored API type and environment from
 * SharedPreferences, derives the host URL from the API type, and hands Network.init an ApiConfig
 * with a header supplier, JSON converter and result filter. Both choices live in one preferences
 * file, so changes made through changeApiType or setEnvType survive restarts. Every header set
 * carries device, location, version and session values, plus a PYYX-TOKEN signature that
 * createToken computes over the caller's parameters and the server timestamp. init must run before
 * changeApiType can update the live host URL.
 */
package com.renrilin.pyyx.user.manager;

import android.content.SharedPreferences;
import android.os.Build;

import api.ApiConfig;
import api.Network;

import com.renrilin.common.AppContext;
import com.renrilin.common.AppInfoKt;
import com.renrilin.common.PyyxLog;
import com.renrilin.common.location.LocationManager;
import com.renrilin.common.request.PyyxGsonConverter;
import com.renrilin.common.request.RequestDateProvider;
import com.renrilin.common.util.SecurityUtil;
import com.renrilin.pyyx.user.ApiType;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.filter.GlobalRequestFilter;
import com.renrilin.pyyx.user.helper.RequestHelper;
import com.renrilin.util.DeviceUtils;
import com.renrilin.util.StringUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestManager {
    private static final String API_DOMIAN_TYPE = "api_domain_type";
    private static final String KEY_DOMIAN_TYPE = "key_domain_type";
    private static final String KEY_ENV_TYPE = "key_env_type";
    private static final String PRIVATE_KEY = "YOUR_PRIVATE_KEY";
    private static final String TAG = "RequestManager";
    /**
     * Created lazily by getInstance; destroy clears it, so the next getInstance builds a fresh
     * instance whose fields stay unset until init runs again.
     */
    private static RequestManager mRequestManager;

    private ApiConfig apiConfig;
    private ApiType mApiType;
    /**
     * Stays ONE_ENV until init reads the stored value or setEnvType replaces it.
     */
    private EnvType mEnvType = EnvType.ONE_ENV;

    public enum EnvType {
        ONE_ENV, TWO_ENV
    }

    public static RequestManager getInstance() {
        if (mRequestManager == null) {
            mRequestManager = new RequestManager();
        }
        return mRequestManager;
    }

    public static void destroy() {
        mRequestManager = null;
    }

    public void init(final boolean isChangeVersion) {
        PyyxLog.d(TAG, "application init isChangeVersion=" + isChangeVersion);

        // On a version change the stored override is erased first, so the getApiType call below
        // falls back to the build type.
        if (isChangeVersion) {
            setApiType(null);
        }

        mApiType = getApiType();
        mEnvType = getEnvType();

        // getRequestHeader is passed as the common-header supplier, so the headers and token it
        // builds reflect this instance's current mEnvType.
        apiConfig = new ApiConfig.Builder()
                .commonHeader((map) -> getRequestHeader(map))
                .hostUrl(getRequestDomainUrl())
                .JsonConverter(new PyyxGsonConverter())
                .filterResultOnAsync(GlobalRequestFilter.INSTANCE::filterResult)
                .build();
        Network.init(apiConfig);
    }

    private void setApiType(ApiType apiType) {
        SharedPreferences preferences = AppContext.context.getSharedPreferences(API_DOMIAN_TYPE, 0);

        if (apiType != null) {
            mApiType = apiType;
            preferences.edit().putString(KEY_DOMIAN_TYPE, mApiType.getBuildType()).apply();
        } else {
            String buildType = AppInfoKt.getBuildType();
            mApiType = ApiType.getApiType(buildType);
            // Android treats putString with a null value as removing the key, so later getApiType
            // reads fall back to AppInfoKt.getBuildType().
            preferences.edit().putString(KEY_DOMIAN_TYPE, null).apply();
        }
    }

    public void setEnvType(EnvType envType) {
        mEnvType = envType;

        SharedPreferences preferences = AppContext.context.getSharedPreferences(API_DOMIAN_TYPE, 0);
        // Stored by constant name so that getEnvType can restore it with EnvType.valueOf.
        preferences.edit().putString(KEY_ENV_TYPE, envType.name()).apply();
    }

    public EnvType getEnvType() {
        SharedPreferences preferences = AppContext.context.getSharedPreferences(API_DOMIAN_TYPE, 0);
        String type = preferences.getString(KEY_ENV_TYPE, EnvType.ONE_ENV.name());
        PyyxLog.d(TAG, "getEnvType type=" + type);

        // valueOf throws IllegalArgumentException if the stored string names no EnvType constant.
        return EnvType.valueOf(type);
    }

    public void changeApiType(ApiType apiType) {
        setApiType(apiType);

        // Before init there is no config, so only the stored type changes; the new host takes
        // effect when init builds the config.
        if (apiConfig != null) {
            apiConfig.setHostUrl(getRequestDomainUrl());
        }
    }

    public ApiType getApiType() {
        SharedPreferences preferences = AppContext.context.getSharedPreferences(API_DOMIAN_TYPE, 0);

        String buildType = preferences.getString(KEY_DOMIAN_TYPE, AppInfoKt.getBuildType());
        PyyxLog.d(TAG, "changeApiDomain buildType=" + buildType);

        return ApiType.getApiType(buildType);
    }

    public Map<String, String> getRequestHeader(Map<String, String> header) {
        // The caller's entries feed only the token; the returned map holds only the headers built
        // here.
        Map<String, String> map = header;
        if (header == null) {
            map = new HashMap<>();
        }

        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>(map);
        Map<String, String> requestHeaders = new HashMap<>();
        String id = AppInfoKt.getApplicationId();

        requestHeaders.put("PYYX-MAC", StringUtils.getValidateValue(DeviceUtils.readMacAddress(AppContext.context), ""));
        requestHeaders.put("PYYX-UDID", StringUtils.getValidateValue(DeviceUtils.readAndroidId(AppContext.context), ""));
        requestHeaders.put("PYYX-MODEL", Build.MODEL);
        requestHeaders.put("PYYX-OS-VERSION", "android " + Build.VERSION.RELEASE);
        requestHeaders.put("PYYX-APP-VERSION", AppInfoKt.getVersionName());
        // Keeps the part after the last dot, so "com.example.app" gives "app"; with no dot,
        // lastIndexOf returns -1 and the whole id is used.
        requestHeaders.put("PYYX-APP-BRANCH", id.substring(id.lastIndexOf(".") + 1));
        requestHeaders.put("PYYX-CHANNEL-ID", AppInfoKt.getChannel());
        requestHeaders.put("PYYX-GPS-LAT", StringUtils.getValidateValue(LocationManager.INSTANCE.getLatitude(), ""));
        requestHeaders.put("PYYX-GPS-LNG", StringUtils.getValidateValue(LocationManager.INSTANCE.getLongitude(), ""));
        requestHeaders.put("PYYX-GPS-ALT", StringUtils.getValidateValue(LocationManager.INSTANCE.getAltitude(), ""));

        // The same timestamp goes into both PYYX-TIME and the token, so the two always match.
        long serverTime = RequestDateProvider.INSTANCE.getRequestServerTimeStamp();
        requestHeaders.put("PYYX-TIME", String.valueOf(serverTime));
        requestHeaders.put("PYYX-TOKEN", createToken(linkedHashMap, serverTime));
        requestHeaders.put("PYYX-SESSID", UserPreferences.getToken());

        if (mEnvType == EnvType.TWO_ENV) {
            requestHeaders.put("weitest", String.valueOf(1));
        }

        if (StringUtils.isNotEmpty(AppInfoKt.getImei())) {
            requestHeaders.put("PYYX-IMEI", AppInfoKt.getImei());
        }

        return requestHeaders;
    }

    public Map<String, String> getWebRequestHeader() {
        Map<String, String> webHeaders = getRequestHeader(null);
        // getRequestHeader returns a new map on each call, so removing the session id here does
        // not affect any other caller.
        webHeaders.remove("PYYX-SESSID");

        return webHeaders;
    }

    public long getUserId() {
        return UserPreferences.getCurrentUserId();
    }

    private String getApiDomain() {
        // Loads the type lazily if init has not run yet.
        if (mApiType == null) {
            mApiType = getApiType();
        }

        return mApiType.getApiDomain();
    }

    public String getRequestDomainUrl() {
        return RequestHelper.getHttpProtocol() + getApiDomain();
    }

    public static String createToken(LinkedHashMap<String, String> params, long timestamp) {
        String[] mapSortKeys = getMapSortKeys(params);

        // Example: params {b=2, a=1} sort to "a=1&b=2". That string is MD5-hashed, the timestamp
        // and PRIVATE_KEY are appended, and the result is hashed again. An empty map gives an
        // empty parameter string before the first hash.
        return SecurityUtil.md5(SecurityUtil.md5(getParamString(params, mapSortKeys)) + timestamp + PRIVATE_KEY);
    }

    public static String getParamString(LinkedHashMap<String, String> params, String[] keys) {
        StringBuilder sb = new StringBuilder();

        if (keys != null && keys.length > 0) {
            for (int i = 0; i < keys.length; i++) {
                String key = keys[i];
                // A missing or null value is appended by StringBuilder as the text "null".
                String value = params.get(key);

                // The separator goes before every pair except the first, giving "k1=v1&k2=v2" with
                // no trailing "&".
                if (i > 0) {
                    sb.append("&");
                }

                sb.append(key);
                sb.append("=");
                sb.append(value);
            }
        }

        return sb.toString();
    }

    public static String[] getMapSortKeys(LinkedHashMap<String, String> params) {
        String[] mapKeys = params.keySet().toArray(new String[0]);
        // Natural String order compares UTF-16 code units, so uppercase keys sort before lowercase
        // ones, for example "Z" before "a".
        Arrays.sort(mapKeys);
        return mapKeys;
    }
}
