package com.renrilin.pyyx.views;

/**
 * Indexes passed to the getters are page positions counted by getCount().
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    public String getIconUri(int index);

    /**
     * Get the overlay resource
     */
    public int getOverlayResource(int index);

    // From PagerAdapter
    public int getCount();
}
