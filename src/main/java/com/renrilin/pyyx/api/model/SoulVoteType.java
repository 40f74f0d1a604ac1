/*
 * toString gives each vote's int code as text: "0" for DISLIKE and "1" for LIKE.
 */
package com.renrilin.pyyx.api.model;

public enum SoulVoteType {

    DISLIKE(0), LIKE(1);

    SoulVoteType(int value) {
        mValue = value;
    }

    int mValue;

    @Override
    public String toString() {
        return String.valueOf(mValue);
    }

}
