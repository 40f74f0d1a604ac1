/*
 * Carries either a numeric person id or a string person key, never both: each constructor sets one
 * field, leaving the other at 0 or null.
 */
package com.renrilin.pyyx.event;

public class NewFriendRecommendSwitchEvent {

    private long mPersonId;

    private String mPersonKey;

    public NewFriendRecommendSwitchEvent(long personId) {
        mPersonId = personId;
    }

    public NewFriendRecommendSwitchEvent(String personKey) {
        mPersonKey = personKey;
    }

    public long getPersonId() {
        return mPersonId;
    }

    public String getPersonKey() {
        return mPersonKey;
    }
}
