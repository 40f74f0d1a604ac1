/*
 * Top-level config reply holding the client switches, the banner data and a home-version flag.
 * Readers go from here to ClientConfigData and BannerData.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

public class GlobalConfigData {

    @SerializedName("client")
    ClientConfigData mClientConfigData;

    @SerializedName("banner")
    BannerData mBannerDataResult;

    @SerializedName("home_new_version")
    int mHomeNewVersion;

    /**
     * True only when the value is exactly 1; a missing key gives 0 and so false.
     */
    public boolean isHomeNewVersion(){
        return  mHomeNewVersion == 1;
    }

    public ClientConfigData getClientData() {
        return mClientConfigData;
    }

    public BannerData getBannerData() {
        return mBannerDataResult;
    }
}
