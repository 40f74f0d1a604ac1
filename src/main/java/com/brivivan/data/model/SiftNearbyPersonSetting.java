/*
 * Holds the filter choices for nearby people: sex, an age range and how recently they were active,
 * with defaults applied at construction. The setters store values as given, with no range check
 * and no link between the minimum and maximum age.
 */
package com.brivivan.data.model;

import java.io.Serializable;

public class SiftNearbyPersonSetting implements Serializable {

    /**
     * These are the allowed values for mLastActivityTime; the default is ACTIVITY_IN_THREE_DAY.
     */
    public static final int ACTIVITY_IN_ONE_HOUR = 1;

    public static final int ACTIVITY_IN_ONE_DAY = 2;

    public static final int ACTIVITY_IN_THREE_DAY = 3;

    /**
     * -1 is the same code that SexType uses for ALL.
     */
    private int mNearbyPersonSex = -1;// 筛选附近人 默认为-1
    private int mNearbyMinAge = 0;// 筛选附近人 默认为0
    private int mNearbyMaxAge = 40;// 筛选附近人 默认为40
    private int mLastActivityTime = ACTIVITY_IN_THREE_DAY;

    public SiftNearbyPersonSetting() {
    }

    public int getLastActivityTime() {
        return mLastActivityTime;
    }

    public void setLastActivityTime(int lastActivityTime) {
        this.mLastActivityTime = lastActivityTime;
    }

    public int getNearbyPersonSex() {
        return mNearbyPersonSex;
    }

    public void setNearbyPersonSex(int nearbyPersonSex) {
        this.mNearbyPersonSex = nearbyPersonSex;
    }

    public int getNearbyMinAge() {
        return mNearbyMinAge;
    }

    public void setNearbyMinAge(int nearbyMinAge) {
        this.mNearbyMinAge = nearbyMinAge;
    }

    public int getNearbyMaxAge() {
        return mNearbyMaxAge;
    }

    public void setNearbyMaxAge(int nearbyMaxAge) {
        this.mNearbyMaxAge = nearbyMaxAge;
    }

}
