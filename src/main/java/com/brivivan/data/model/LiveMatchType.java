/*
 * Live match modes, each sent as its int value through the type parameter of matchLiveVideo.
 */
package com.brivivan.data.model;

public enum LiveMatchType {
    MATCH_APPLY(1),
    AUTO_CHANGE_PERSON(2);

    private int mValue;

    LiveMatchType(int value) {
        this.mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
