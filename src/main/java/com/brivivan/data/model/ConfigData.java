/*
 * Four integer page settings read from JSON keys, with getters whose names differ from the keys.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class ConfigData {
    @SerializedName("start")
    private int mStartConfiguration;
    @SerializedName("home_page")
    private int mHomePageConfiguration;
    /**
     * The key sympathize_page is exposed as getCommonInterestConfiguration.
     */
    @SerializedName("sympathize_page")
    private int mCommonInterestConfiguration;
    @SerializedName("new_friend_page")
    private int mNewFriendConfiguration;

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
}
