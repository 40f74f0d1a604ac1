/*
 * Holds the banner lists from the config JSON, one per key "0" to "4", and returns the list for a
 * given BannerPosition. Keys run 0 to 4 in enum order, so DISCOVER_TOP reads key "4" even though
 * its tab number is 3.
 */
package com.renrilin.pyyx.api.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerData {

    @SerializedName("0")
    List<Banner> mBannerListInNewFriendsMiddle;

    @SerializedName("1")
    List<Banner> mBannerListResonaceMiddle;

    @SerializedName("2")
    List<Banner> mBannerListUserHomeMiddle;

    @SerializedName("3")
    List<Banner> mBannerListDiscoverMiddle;

    @SerializedName("4")
    List<Banner> mBannerListDiscoverTop;

    /**
     * Returns the list for the position, or null when that key was absent from the JSON. A null
     * bannerPosition throws from the switch rather than reaching the default branch.
     */
    @Nullable
    public List<Banner> getBannerListByPosition(BannerPosition bannerPosition) {
        switch (bannerPosition) {
            case NEW_FRIEND_MIDDLE:
                return mBannerListInNewFriendsMiddle;
            case RESONANCE_MIDDLE:
                return mBannerListResonaceMiddle;
            case USER_HOME_MIDDLE:
                return mBannerListUserHomeMiddle;
            case DISCOVER_MIDDLE:
                return mBannerListDiscoverMiddle;
            case DISCOVER_TOP:
                return mBannerListDiscoverTop;
            default:
                return null;

        }
    }
}
