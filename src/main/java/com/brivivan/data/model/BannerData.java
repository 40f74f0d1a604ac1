/*
 * Receives banner lists keyed by position in one JSON object and hands back the list for a
 * requested BannerPosition. The keys "0" to "4" map onto fields, and getBannerListByPosition maps
 * each enum constant onto one of those fields.
 */
package com.brivivan.data.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerData {
    /**
     * Gson binds each list to a JSON object key rather than to an array index; a key the server
     * leaves out leaves its list null.
     */
    @SerializedName("3")
    List<Banner> mBannerListDiscoverMiddle; // 利益点3
    /**
     * Shares tab 3 with the list above but is read from its own key, "4".
     */
    @SerializedName("4")
    List<Banner> mBannerListDiscoverTop; // 利益点4

    @SerializedName("0")
    List<Banner> mBannerListInNewFriendsMiddle; // 利益点1

    @SerializedName("1")
    List<Banner> mBannerListResonaceMiddle; // 共鸣中间tab

    @SerializedName("2")
    List<Banner> mBannerListUserHomeMiddle; // 利益点2

    /**
     * Returns null both when the server omitted the list and in the default branch. The five
     * constants each hit an explicit case, and a null position makes the switch throw
     * NullPointerException.
     */
    @Nullable
    public List<Banner> getBannerListByPosition(BannerPosition position) {
        List<Banner> bannerList;

        switch (position) {

            case NEW_FRIEND_MIDDLE:
                bannerList = mBannerListInNewFriendsMiddle;
                break;
            case RESONANCE_MIDDLE:
                bannerList = mBannerListResonaceMiddle;
                break;
            case USER_HOME_MIDDLE:
                bannerList = mBannerListUserHomeMiddle;
                break;
            case DISCOVER_MIDDLE:
                bannerList = mBannerListDiscoverMiddle;
                break;
            case DISCOVER_TOP:
                bannerList = mBannerListDiscoverTop;
                break;

            default:
                bannerList = null;
        }

        return bannerList;
    }
}
