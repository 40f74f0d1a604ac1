/*
 * Holds feature switches sent by the server as integers. Only event upload is turned into a
 * boolean here; the others are passed on raw.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class ClientConfigData {
    @SerializedName("log_upload_status")
    private int mEnableEventUpload = 1; // 1:开启 0：不开启

    /**
     * Integer switches like this one read 0 when their key is missing.
     */
    @SerializedName("search_poto_tab")
    private int mImageSearhConfig;

    @SerializedName("sympathize_page")
    private int mCommonInterestConfiguration;

    @SerializedName("start")
    private int mStartConfiguration;

    @SerializedName("home_page")
    private int mHomePageConfiguration;

    @SerializedName("new_friend_page")
    private int mNewFriendConfiguration;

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
     * Only exactly 1 enables it: 0, 2 or any other value turns upload off.
     */
    public boolean enableEventUpload() {
        return mEnableEventUpload == 1;
    }
}
