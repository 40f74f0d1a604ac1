/*
 * Carries one AMapLocation from the constructor to getLocation without copying or checking it.
 */
package com.renrilin.pyyx.event;

import com.amap.api.location.AMapLocation;

public class LocationChangedEvent {

    private AMapLocation mLocation;

    public LocationChangedEvent(AMapLocation location) {
        mLocation = location;
    }

    public AMapLocation getLocation() {
        return mLocation;
    }
}
