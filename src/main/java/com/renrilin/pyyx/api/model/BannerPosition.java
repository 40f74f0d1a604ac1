package com.renrilin.pyyx.api.model;

import android.support.annotation.Nullable;

/**
 * Names each banner slot by a tab number and a position within that tab, and finds a slot from
 * that pair.
 */
public enum BannerPosition {
    NEW_FRIEND_MIDDLE(0, 1), RESONANCE_MIDDLE(1, 1), USER_HOME_MIDDLE(2, 1), DISCOVER_MIDDLE(3, 1), DISCOVER_TOP(3, 2);

    private int mTab;
    private int mPosition;

    BannerPosition(int tab, int position) {
        mTab = tab;
        mPosition = position;
    }

    @Nullable
    public static BannerPosition getBannerPosition(int tab, int position) {
        for (BannerPosition bannerPosition : BannerPosition.values()) {
            if (bannerPosition.mTab == tab && bannerPosition.mPosition == position) {
                return bannerPosition;
            }
        }
        return null;
    }
}
