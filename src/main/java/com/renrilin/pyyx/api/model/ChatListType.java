/*
 * Chat list categories, each carrying an integer code from 1 to 5; there is no lookup from code
 * back to constant.
 */
package com.renrilin.pyyx.api.model;

public enum ChatListType {

    MAIN(1),
    ANSWER_MATCH(2),
    STRANGER(3),
    ANONYMOUS(4),
    IMPRESSION_MATCH(5);

    private int mType;

    ChatListType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }
}
