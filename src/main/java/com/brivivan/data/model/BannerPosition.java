/*
 * Names each banner slot by a (tab, position) pair and finds the constant for a given pair.
 */
package com.brivivan.data.model;

import android.support.annotation.Nullable;

public enum  BannerPosition {

    NEW_FRIEND_MIDDLE(0, 1),
    RESONANCE_MIDDLE(1, 1),
    USER_HOME_MIDDLE(2, 1),
    DISCOVER_MIDDLE(3, 1),
    /**
     * Shares tab 3 with DISCOVER_MIDDLE and is told apart only by position 2.
     */
    DISCOVER_TOP(3, 2);

    private int mTab;
    private int mPosition;

    BannerPosition(int tab, int position) {
        mTab = tab;
        mPosition = position;
    }

    /**
     * Linear scan over all constants: (3, 2) gives DISCOVER_TOP, while a pair with no match, such
     * as (4, 1), gives null.
     */
    @Nullable
    public static BannerPosition getBannerPosition(int tab, int position) {
        for (BannerPosition bannerPosition : BannerPosition.values()) {
            if(bannerPosition.mTab == tab && bannerPosition.mPosition == position) {
                return bannerPosition;
            }
        }

        return null;
    }
}
