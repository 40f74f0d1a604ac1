/*
 * Wraps one HomeFragment.HomeTab value, set at construction and returned unchanged by getTab.
 */
package com.renrilin.pyyx.event;

import com.renrilin.pyyx.fragments.HomeFragment;

public class ChangeHomeTabEvent {

    private HomeFragment.HomeTab mTab;

    public ChangeHomeTabEvent(HomeFragment.HomeTab tab) {
        mTab = tab;
    }

    public HomeFragment.HomeTab getTab() {
        return mTab;
    }
}
