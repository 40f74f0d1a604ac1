/*
 * Vote kinds whose toString yields the numeric code as text, for example LIKE prints "1".
 */
package com.brivivan.data.model;

public enum SoulVoteType {
    DISLIKE(0),
    LIKE(1);

    int mValue;

    SoulVoteType(int value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return String.valueOf(mValue);
    }
}
