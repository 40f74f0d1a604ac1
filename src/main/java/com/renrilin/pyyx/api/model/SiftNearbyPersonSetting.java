/*
 * Serializable, mutable settings holding a sex value, an age range and a last-activity value, each
 * with a default and a plain getter and setter. No setter checks its input, so a minimum age above
 * the maximum, or an activity value outside the three constants, is stored exactly as given. The
 * fields can use the constants declared below them because those are compile-time constants.
 */
package com.renrilin.pyyx.api.model;

import java.io.Serializable;

public class SiftNearbyPersonSetting implements Serializable {

    /**
     * Starts at -1; unlike the other fields, this default has no named constant.
     */
    private int mNearbyPersonSex = -1;
    private int mNearbyMinAge = NEARBY_MIN_AGE;
    private int mNearbyMaxAge = NEARBY_MAX_AGE;
    private int mLastActivityTime = ACTIVITY_IN_THREE_DAY;

    public int getLastActivityTime() {
        return mLastActivityTime;
    }

    public void setLastActivityTime(int lastActivityTime) {
        mLastActivityTime = lastActivityTime;
    }

    public static final int NEARBY_MIN_AGE = 0;
    public static final int NEARBY_MAX_AGE = 40;
    public static final int ACTIVITY_IN_ONE_HOUR = 1;
    public static final int ACTIVITY_IN_ONE_DAY = 2;
    public static final int ACTIVITY_IN_THREE_DAY = 3;

    public int getNearbyPersonSex() {
        return mNearbyPersonSex;
    }

    public void setNearbyPersonSex(int nearbyPersonSex) {
        mNearbyPersonSex = nearbyPersonSex;
    }

    public int getNearbyMinAge() {
        return mNearbyMinAge;
    }

    public void setNearbyMinAge(int nearbyMinAge) {
        mNearbyMinAge = nearbyMinAge;
    }

    public int getNearbyMaxAge() {
        return mNearbyMaxAge;
    }

    public void setNearbyMaxAge(int nearbyMaxAge) {
        mNearbyMaxAge = nearbyMaxAge;
    }
}
