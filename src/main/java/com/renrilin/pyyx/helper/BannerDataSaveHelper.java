/*
 * Keeps the most recently saved banner data in one static field shared across the process and
 * answers per-position banner lookups from it. Lookups return null until saveBannerData has run,
 * or when the position resolves to null.
 */
package com.renrilin.pyyx.helper;

import android.support.annotation.Nullable;

import com.renrilin.pyyx.api.model.Banner;
import com.renrilin.pyyx.api.model.BannerData;
import com.renrilin.pyyx.api.model.BannerPosition;

import java.util.List;

public class BannerDataSaveHelper {
    private static BannerData sBannerData;

    public static void saveBannerData(BannerData bannerData) {
        BannerDataSaveHelper.sBannerData = bannerData;
    }

    @Nullable
    public static List<Banner> getAdvertisementList(int srcType, int srcId) {
        return getAdvertisementList(BannerPosition.getBannerPosition(srcType, srcId));
    }

    @Nullable
    public static List<Banner> getAdvertisementList(BannerPosition bannerPosition) {
        if (bannerPosition == null) return null;

        return sBannerData != null ? sBannerData.getBannerListByPosition(bannerPosition) : null;
    }

    /**
     * True only when nothing has been saved. Saved data with no banners still counts as non-empty.
     */
    public static boolean isBannerDataEmpty() {
        return sBannerData == null;
    }
}
