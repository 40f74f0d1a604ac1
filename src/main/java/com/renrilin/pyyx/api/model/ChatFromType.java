/*
 * Origin of a chat with its integer code: default, answer match or impression match.
 */
package com.renrilin.pyyx.api.model;

public enum ChatFromType {

    DEFAULT(0),
    FROM_ANSWER_MATCH(1),
    FROM_IMPRESSION_MATCH(2);

    int mValue;

    ChatFromType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
