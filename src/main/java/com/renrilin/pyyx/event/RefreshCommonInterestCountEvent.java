/*
 * Carries a common-interest count as a string rather than a number, fixed at construction.
 */
package com.renrilin.pyyx.event;

public class RefreshCommonInterestCountEvent {

    private String mCommonInterestCountString;

    public RefreshCommonInterestCountEvent(String commonInterestCountString) {
        mCommonInterestCountString = commonInterestCountString;
    }

    public String getCommonInterestCountString() {
        return mCommonInterestCountString;
    }

}
