/*
 * Carries one HomeFragment.HomeTab value, fixed at construction and read through the getter.
 */
package com.renrilin.pyyx.event;

import com.renrilin.pyyx.fragments.HomeFragment;

public class NewFriendPageChangeEvent {

    private HomeFragment.HomeTab mHomeTab;

    public NewFriendPageChangeEvent(HomeFragment.HomeTab homeTab) {
        this.mHomeTab = homeTab;
    }

    public HomeFragment.HomeTab getHomeTab() {
        return mHomeTab;
    }
}
