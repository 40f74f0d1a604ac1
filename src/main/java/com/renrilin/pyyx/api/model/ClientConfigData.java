/*
 * Holds client feature switches from the server config as raw ints. Every switch defaults to 0
 * except event upload, which defaults to 1.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

public class ClientConfigData {

    @SerializedName("search_poto_tab")
    private int mImageSearhConfig;

    @SerializedName("start")
    private int mStartConfiguration;

    @SerializedName("home_page")
    private int mHomePageConfiguration;

    @SerializedName("sympathize_page")
    private int mCommonInterestConfiguration;

    @SerializedName("new_friend_page")
    private int mNewFriendConfiguration;

    /**
     * Starts at 1, so upload stays enabled when the key is absent.
     */
    @SerializedName("log_upload_status")
    private int mEnableEventUpload = 1;

    public int getImageSearchConfig() {
        return mImageSearhConfig;
    }

    public int getStartConfiguration() {
        return mStartConfiguration;
    }

    public int getHomePageConfiguration() {
        return mHomePageConfiguration;
    }

    public int getCommonInterestConfiguration() {
        return mCommonInterestConfiguration;
    }

    public int getNewFriendConfiguration() {
        return mNewFriendConfiguration;
    }

    /**
     * True only when the value is exactly 1; 0 or 2 both disable upload.
     */
    public boolean enableEventUpload() {
        return mEnableEventUpload == 1;
    }
}
