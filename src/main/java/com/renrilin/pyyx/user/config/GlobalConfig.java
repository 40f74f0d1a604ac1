/*
 * A lazily created singleton that holds the last ClientConfigData both in memory and as JSON in
 * its own preferences file. saveGlobalConfig writes both copies. getClientConfigData loads the
 * JSON once on first use and falls back to an empty ClientConfigData, so every getter works before
 * any config has been saved.
 */
package com.renrilin.pyyx.user.config;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.renrilin.common.AppContext;
import com.renrilin.pyyx.user.api.model.ClientConfigData;
import com.renrilin.pyyx.utils.JSONUtils;

/**
 * Client switches from /v1/config/list, kept in the GLOBAL_CONFIG preferences so the last saved
 * values hold across starts. Page positions out of 0..count-1 fall back to the first page.
 */
public class GlobalConfig {
    private static final String SP_NAME = "GLOBAL_CONFIG";
    private static final String KEY_CLIENT_CONFIG = "key_client_config";
    private static final String KEY_OPEN_HTTPS = "key_open_https";

    /**
     * Created on the first getInstance call, which is synchronized so only one instance is made.
     */
    private static GlobalConfig sInstance;

    private ClientConfigData mClientConfigData;

    public static synchronized GlobalConfig getInstance() {
        if (sInstance == null) {
            sInstance = new GlobalConfig();
        }
        return sInstance;
    }

    private SharedPreferences getSharedPreferences() {
        return AppContext.getContext().getSharedPreferences(SP_NAME, 0);
    }

    public void saveGlobalConfig(ClientConfigData clientConfigData) {
        // A null config is ignored, so the last saved one stays in effect.
        if (clientConfigData == null) {
            return;
        }
        mClientConfigData = clientConfigData;
        getSharedPreferences().edit().putString(KEY_CLIENT_CONFIG, JSONUtils.toJson(clientConfigData)).apply();
    }

    @NonNull
    private ClientConfigData getClientConfigData() {
        // The file is read only while nothing is cached. After a save, the cached object is used
        // directly.
        if (mClientConfigData == null) {
            String json = getSharedPreferences().getString(KEY_CLIENT_CONFIG, null);
            if (!TextUtils.isEmpty(json)) {
                mClientConfigData = JSONUtils.parseJSONObject(json, ClientConfigData.class);
            }
            if (mClientConfigData == null) {
                mClientConfigData = new ClientConfigData();
            }
        }
        return mClientConfigData;
    }

    public boolean isOpenHttps() {
        // Defaults to true when nothing is stored under KEY_OPEN_HTTPS. This value is not taken
        // from ClientConfigData.
        return getSharedPreferences().getBoolean(KEY_OPEN_HTTPS, true);
    }

    public boolean isOpenUploadStat() {
        return getClientConfigData().enableEventUpload();
    }

    public int getDefaultStartPagePosition(int count) {
        return position(getClientConfigData().getStartConfiguration(), count);
    }

    public int getDefaultHomeImpressionTabPagePosition(int count) {
        return position(getClientConfigData().getHomeImpressionTabPage(), count);
    }

    public int getDefaultCommonInterestPagePosition(int count) {
        return position(getClientConfigData().getCommonInterestConfiguration(), count);
    }

    /**
     * The client config carries no new-friend page, so this is always the first one.
     */
    public int getDefaultNewFriendPagePosition(int count) {
        return position(0, count);
    }

    private static int position(int value, int count) {
        // Example: value 2 with count 3 gives 2, while value 3 or -1 with count 3 gives 0. With
        // count 0, every value gives 0.
        return value >= 0 && value < count ? value : 0;
    }
}
