/*
 * Gson container for the "client" and "banner" config sections; either getter returns null when
 * its key is missing.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class GlobalConfigData {
    @SerializedName("client")
    ClientConfigData mClientConfigData;
    
    @SerializedName("banner")
    BannerData mBannerDataResult;

    public ClientConfigData getClientData(){
        return mClientConfigData;
    }
    
    public BannerData getBannerData(){
        return mBannerDataResult;
    }
}
