/*
 * Gson-mapped client switches nested in GlobalConfigData. The integer settings for image search,
 * start, home page, common interest and impression tab are returned unchanged, and the
 * event-upload flag is exposed as a boolean.
 */
package com.renrilin.pyyx.user.api.model;

import com.google.gson.annotations.SerializedName;

public class ClientConfigData {

    /**
     * The key is spelled search_poto_tab, and Gson fills the field only when the JSON uses exactly
     * that key.
     */
    @SerializedName(value = "search_poto_tab")
    private int mImageSearhConfig;

    @SerializedName(value = "start")
    private int mStartConfiguration;

    @SerializedName(value = "home_page")
    private int mHomePageConfiguration;

    @SerializedName(value = "sympathize_page")
    private int mCommonInterestConfiguration;

    @SerializedName(value = "impression_page")
    private int mHomeImpressionTabPage;

    /**
     * Defaults to 1, so upload stays enabled when the key is absent. The initializer runs because
     * Gson builds the object through its no-argument constructor.
     */
    @SerializedName(value = "log_upload_status")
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

    public int getHomeImpressionTabPage() {
        return mHomeImpressionTabPage;
    }

    /**
     * Only the value 1 enables upload; 0 or any other number disables it.
     */
    public boolean enableEventUpload() {
        return mEnableEventUpload == 1;
    }
}
