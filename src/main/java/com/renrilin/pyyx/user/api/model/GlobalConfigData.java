/*
 * Gson-mapped global settings: a home-version flag read as a boolean, and the nested
 * ClientConfigData.
 */
package com.renrilin.pyyx.user.api.model;

import com.google.gson.annotations.SerializedName;

public class GlobalConfigData {

    @SerializedName(value = "home_new_version")
    int mHomeNewVersion;

    @SerializedName(value = "client")
    ClientConfigData mClientConfigData;

    /**
     * True only when home_new_version is 1; a missing key reads as 0 and gives false.
     */
    public boolean isHomeNewVersion() {
        return mHomeNewVersion == 1;
    }

    /**
     * Null when the client key is absent.
     */
    public ClientConfigData getClientData() {
        return mClientConfigData;
    }

}
