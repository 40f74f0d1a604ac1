/*
 * Friend list kinds, each tied to a numeric code; toString returns the code as text, for example
 * FOLLOWER gives "2".
 */
package com.renrilin.pyyx.api.model;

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
