/*
 * Friend list kinds whose toString gives the numeric code, e.g. FOLLOWER prints "2".
 */
package com.brivivan.data.model;

public enum FriendType {
    FOLLOWING(1), FOLLOWER(2), VIDEO(3);

    int mValue;

    FriendType(int value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return String.valueOf(mValue);
    }
}
